/*
 * Holds a five-parameter height model made of origin latitude B0, origin longitude L0, correction
 * factors Kb and Kl along those two directions, and a height term H0. It supports text storage,
 * string forms of the two angles, copying and exact comparison. The angles are kept in radians and
 * converted to and from strings through Coord.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

//五参数模型参数结构定义
public final class ZHDFreeHFixPar implements Serializable
{

    //大地纬度
	private double dB0;

    //大地经度
	private double dL0;

	//大地纬度方向改正数
	private double dKb;

	//大地经度方向改正数
	private double dKl;
	
	//高程参数H0
	private double dH0;
	
	//数据文本文件输入\输出方法
	public void DataTextOut(BufferedWriter sw,BufferedReader rw,int nVersion,boolean bStore)
	{
		try
		{
			if(bStore)//保存
			{
				// The stored order is H0, Kb, Kl, B0, L0, which differs from the field declaration
				// order. The read branch follows the same stored order, so changing either branch
				// alone misassigns every value.
				if(nVersion>=1)
				{
						sw.write(Double.toString(this.getH0()));
						sw.newLine();
						sw.write(Double.toString(this.getKb()));
						sw.newLine();
						sw.write(Double.toString(this.getKl()));
						sw.newLine();
						sw.write(Double.toString(this.getB0()));
						sw.newLine();
						sw.write(Double.toString(this.getL0()));
						sw.newLine();
				}
			}
			else //打开
			{
				if(nVersion>=1)
				{
					// Five lines are read in the stored order; a null or malformed line throws
					// from Double.parseDouble and is not caught here.
					String szTT=rw.readLine();
					setH0(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setKb(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setKl(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setB0(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setL0(Double.parseDouble(szTT));
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	//高程参数H0
	public double getH0() 
	{
		return dH0;
	}

	public void setH0(double value) 
	{
		dH0=value;
	}

	//大地纬度方向改正数
	public double getKb() 
	{
		return dKb;
	}

	public void setKb(double value) 
	{
		dKb=value;
	}

	//大地经度方向改正数
	public double getKl() 
	{
		return dKl;
	}

	public void setKl(double value) 
	{
		dKl=value;
	}

	//大地纬度
	public double getB0() 
	{
		return dB0;
	}

	//以弧度形式设置大地纬度
	public void setB0(double value) 
	{
		dB0=value;
	}

	//以o\'\'字符串形式返回大地纬度
	public String getszB0()
	{
		// Passes true as the flag for latitude; getszL0 passes false for longitude, and setszB0
		// and setszL0 hand the same flags to Coord.GetRadian.
		return Coord.RadianStrOut(3,dB0,true);
	}

	public void setszB0(String value) 
	{
		dB0=Coord.GetRadian(3,value,true);
	}

	//大地经度
	public double getL0() 
	{
		return dL0;
	}

	//以弧度形式设置大地经度
	public void setL0(double value) 
	{
		dL0=value;
	}

	//以o\'\'字符串形式返回大地经度
	public String getszL0()
	{
		return Coord.RadianStrOut(3,dL0,false);
	}

	public void setszL0(String value) 
	{
		dL0=Coord.GetRadian(3,value,false);
	}

	public ZHDFreeHFixPar clone()
	{
		// Copies all five doubles into a new instance with no shared state.
		ZHDFreeHFixPar tt=new ZHDFreeHFixPar();
		tt.dB0=this.dB0;
		tt.dL0=this.dL0;
		tt.dKb=this.dKb;
		tt.dKl=this.dKl;
		tt.dH0=this.dH0;
		return tt;
	}

    //比较五参数模型
	public static boolean OpEquality(ZHDFreeHFixPar first,ZHDFreeHFixPar second) 
	{

		// Exact double comparison of all five values; a NaN in any field makes the result false,
		// and OpInequality is its exact negation.
		if((first.dB0==second.dB0)&&(first.dL0==second.dL0	)&&(first.dKb==second.dKb)&&(first.dKl==second.dKl)&&(first.dH0==second.dH0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

    //比较五参数模型
	public static boolean OpInequality(ZHDFreeHFixPar first,ZHDFreeHFixPar second) 
	{
		if((first.dB0!=second.dB0)||(first.dL0!=second.dL0	)||(first.dKb!=second.dKb)||(first.dKl!=second.dKl)||(first.dH0!=second.dH0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}
