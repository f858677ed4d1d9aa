/*
 * Holds a plane four-parameter transform (shifts DX and DY, rotation T, scale K) along with
 * encryption flag fields. It stores and reads these values as text, one value per line, and can
 * scramble and restore them from a password. It can also copy them and compare them field by
 * field. DataTextOut, Encrypt and Decrypt all reach the four private fields through the getters
 * and setters, and Decrypt restores only what Encrypt changed under the same password.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final class ZHDFourPar implements Serializable
{
	public int IsEncrypted;
	public double EncryptionPWD;

    //4参数模型平移X
	private double dDx;

    //4参数模型平移Y
	private double dDy;

	//4参数模型旋转角
	private double dT;

	//4参数模型缩放因子
	private double dK;
	
	//数据文本文件输入\输出方法
	public void DataTextOut(BufferedWriter sw,BufferedReader rw,int nVersion,boolean bStore)
	{
		try
		{
			if(bStore)//保存
			{
				// Below version 1 nothing is written; otherwise four lines go out in the order DX,
				// DY, T, K, and the read branch must keep that order.
				if(nVersion>=1)
				{
						sw.write(Double.toString(getDX()));
						sw.newLine();
						sw.write(Double.toString(getDY()));
						sw.newLine();
						sw.write(Double.toString(getT()));
						sw.newLine();
						sw.write(Double.toString(getK()));
						sw.newLine();
				}
			}
			else //打开
			{
				if(nVersion>=1)
				{
					// Each readLine goes straight into Double.parseDouble, so a missing line
					// (null) or a malformed one throws past the handler, which catches only
					// IOException.
					String szTT=rw.readLine();
					setDX(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setDY(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setT(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setK(Double.parseDouble(szTT));
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public void Encrypt(double pwd)
	{
	    // Decrypt assigns rand.r the same way and draws in the same order, so with the same pwd it
	    // can get the same d1 to d4 and undo each step. For example, DX 100 with d1 5 becomes 105,
	    // and T 0.5 with d3 4 becomes 0.125.
	    rand.r=pwd+4;
	    double d1,d2,d3,d4;
	    d1=rand.NextInt(10000000);
	    d2=rand.NextInt(10000000);
	    d3=rand.NextInt(100);
	    d4=rand.NextInt(100);

		// Only the four model values change; IsEncrypted and EncryptionPWD keep whatever the
		// caller set.
		setDX(getDX()+d1);
		setDY(getDY()+d2);

		setT(getT()/d3);
		setK(getK()/d4);
	}

	public void Decrypt(double pwd)
	{
	    rand.r=pwd+4;
	    double d1,d2,d3,d4;
	    d1=rand.NextInt(10000000);
	    d2=rand.NextInt(10000000);
	    d3=rand.NextInt(100);
	    d4=rand.NextInt(100);
	    
		setDX(getDX()-d1);
		setDY(getDY()-d2);

		// Multiplying undoes the division in Encrypt, so T 0.125 with d3 4 returns to 0.5; without
		// a matching earlier Encrypt this scrambles the values instead.
		setT(getT()*d3);
		setK(getK()*d4);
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

	//以o\'\'字符串形式返回旋转角
	public String getszT()
	{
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

	public ZHDFourPar clone()
	{
		ZHDFourPar tt=new ZHDFourPar();
		tt.dDx=dDx;
		tt.dDy=dDy;
		tt.dK=dK;
		tt.dT=dT;
		tt.EncryptionPWD=EncryptionPWD;
		tt.IsEncrypted=IsEncrypted;
		return tt;
	}

    //比较两4参数模型参数值是否相等
	public static boolean OpEquality(ZHDFourPar first,ZHDFourPar second) 
	{

		// Exact double comparison of the four model values only, ignoring the encryption fields; a
		// NaN in any field makes the pair unequal.
		if((first.dDx==second.dDx)&&(first.dDy==second.dDy)&&(first.dK==second.dK)&&(first.dT==second.dT))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

    //比较两4参数模型参数值是否不相等
	public static boolean OpInequality(ZHDFourPar first,ZHDFourPar second) 
	{
		// Exact negation of OpEquality, so a NaN field gives true.
		if((first.dDx!=second.dDx)||(first.dDy!=second.dDy)||(first.dK!=second.dK)||(first.dT!=second.dT))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}
