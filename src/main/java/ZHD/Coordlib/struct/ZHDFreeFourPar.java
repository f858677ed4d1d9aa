/*
 * Holds a generalised plane four-parameter transform (shift, rotation and scale) plus an origin
 * point X0, Y0. It stores the values as six text lines, copies them and compares them field by
 * field. Unlike ZHDFourPar it has no encryption fields, and the origin is written after the four
 * transform values.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

//广义4参数模型结构定义
public final class ZHDFreeFourPar implements Serializable
{
    //4参数模型平移X
	private double dDx;

    //4参数模型平移Y
	private double dDy;

	//4参数模型旋转角
	private double dT;

	//4参数模型缩放因子
	private double dK;
	
	//起始二维坐标X
	private double dX0;
	
	//起始二维坐标Y
	private double dY0;
	
	//数据文本文件输入\输出方法
	public void DataTextOut(BufferedWriter sw,BufferedReader rw,int nVersion,boolean bStore)
	{
		try
		{
			if(bStore)//保存
			{
				// Writes six lines in the fixed order DX, DY, T, K, X0, Y0, and the read branch
				// consumes them in the same order. Adding a value to only one branch would shift
				// every later field, and nVersion below 1 writes nothing.
				if(nVersion>=1)
				{
					
						sw.write(Double.toString(this.getDX()));
						sw.newLine();
						sw.write(Double.toString(this.getDY()));
						sw.newLine();
						sw.write(Double.toString(this.getT()));
						sw.newLine();
						sw.write(Double.toString(this.getK()));
						sw.newLine();
						sw.write(Double.toString(this.getX0()));
						sw.newLine();
						sw.write(Double.toString(this.getY0()));
						sw.newLine();
				}
			}
			else //打开
			{
				if(nVersion>=1)
				{
					// A missing line passes null to Double.parseDouble and a malformed one throws
					// NumberFormatException. Only IOException is caught and printed, so the reader
					// can be left partway through the six lines.
					String szTT=rw.readLine();
					setDX(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setDY(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setT(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setK(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setX0(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setY0(Double.parseDouble(szTT));
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public double getDX() 
	{
		return dDx;
	}

	public void setDX(double value) 
	{
		dDx=value;
	}

	public double getDY() 
	{
		return dDy;
	}

	public void setDY(double value) 
	{
		dDy=value;
	}

	public double getT() 
	{
		return dT;
	}

	//以弧度形式设置旋转角
	public void setT(double value) 
	{
		dT=value;
	}

	//以o\'\'形式返回旋转角字符串
	public String getszT()
	{
		// Formats through Coord.Radian2DMS with the same first argument, 3, that setszT passes to
		// Coord.DMSParser.
		return Coord.Radian2DMS(3,dT,false,true);
	}

	public void setszT(String value) 
	{
		dT=Coord.DMSParser(3,value);
	}

	public double getK() 
	{
		return dK;
	}

	public void setK(double value) 
	{
		dK=value;
	}

	//起始二维坐标X
	public double getX0() 
	{
		return dX0;
	}

	public void setX0(double value) 
	{
		dX0=value;
	}

	//起始二维坐标Y
	public double getY0() 
	{
		return dY0;
	}

	public void setY0(double value) 
	{
		dY0=value;
	}

	/**
	 * Copies all six fields into a new instance; since they are primitive doubles, the copy shares
	 * no state with this one.
	 */
	public ZHDFreeFourPar clone()
	{
		ZHDFreeFourPar tt=new ZHDFreeFourPar();
		tt.dDx=this.dDx;
		tt.dDy=this.dDy;
		tt.dK=this.dK;
		tt.dT=this.dT;
		tt.dX0=this.dX0;
		tt.dY0=this.dY0;
		return tt;
	}
	
    //比较广义4参数模型
	public static boolean OpEquality(ZHDFreeFourPar first,ZHDFreeFourPar second) 
	{

		// Exact comparison of all six doubles, origin included; a NaN in any field makes the
		// result false.
		if((first.dDx==second.dDx)&&(first.dDy==second.dDy)&&(first.dK==second.dK)&&(first.dT==second.dT	)&&(first.dX0==second.dX0)&&(first.dY0==second.dY0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
    //比较广义4参数模型
	public static boolean OpInequality(ZHDFreeFourPar first,ZHDFreeFourPar second) 
	{
		// Exact negation of OpEquality, so two instances that differ only in Y0 give true.
		if((first.dDx!=second.dDx)||(first.dDy!=second.dDy)||(first.dK!=second.dK)||(first.dT!=second.dT	)||(first.dX0!=second.dX0)||(first.dY0!=second.dY0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
}
