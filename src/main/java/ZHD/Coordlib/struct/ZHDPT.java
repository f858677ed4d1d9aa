package ZHD.Coordlib.struct;

import java.io.Serializable;

//定义三维空间坐标结构
public final class ZHDPT implements Serializable
{

	// X 坐标
	public double X;
	
	// Y 坐标
	public double Y;
	
	// Z 坐标
	public double Z;
	
	
	public ZHDPT clone()
	{
		ZHDPT i=new ZHDPT();
		i.X=X;
		i.Y=Y;
		i.Z=Z;
		return i;
	}

}
