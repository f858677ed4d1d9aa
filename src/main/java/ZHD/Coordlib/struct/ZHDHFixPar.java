/*
 * Holds a six-parameter model A to F with an origin X0, Y0, plus encryption flag fields. It reads
 * and writes these as text with a version switch, scrambles and restores them from a password, and
 * renders them as a labelled string. It also copies and compares them exactly. The Encrypt/Decrypt
 * pair and DataTextOut all go through the getters and setters, and the nVersion used to read must
 * match the one used to write.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

//六参数模型参数结构定义
public final class ZHDHFixPar implements Serializable
{
	public int IsEncrypted;
	public double EncryptionPWD;

    //A
	private double dA;

    //B
	private double dB;

	//C
	private double dC;

	//D
	private double dD;

	//E
	private double dE;
	
	//F
	private double dF;
	
	//X0
	private double dX0;
	
	//Y0
	private double dY0;

	//数据文本文件输入\输出方法
	public void DataTextOut(BufferedWriter sw,BufferedReader rw,int nVersion,boolean bStore)
	{
		try
		{
			if(bStore)//保存
			{
					// From version 11 the origin X0, Y0 is written first, followed by A to F from
					// version 1. For example, nVersion 5 writes six lines and nVersion 11 writes
					// eight, while anything below 1 writes nothing.
					if(nVersion>=11)
					{
						
						sw.write(Double.toString(this.getX0()));
						sw.newLine();
						sw.write(Double.toString(this.getY0()));
						sw.newLine();
					}

					if(nVersion>=1)
					{
						
						sw.write(Double.toString(this.getA()));
						sw.newLine();
						sw.write(Double.toString(this.getB()));
						sw.newLine();
						sw.write(Double.toString(this.getC()));
						sw.newLine();
						sw.write(Double.toString(this.getD()));
						sw.newLine();
						sw.write(Double.toString(this.getE()));
						sw.newLine();
						sw.write(Double.toString(this.getF()));
						sw.newLine();
					}
			}
			else //打开
			{
				// Mirrors the store branch: a version 11 file read with nVersion 10 would parse X0
				// as A and shift every later value.
				if(nVersion>=11)
				{
					String szTT=rw.readLine();
					setX0(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setY0(Double.parseDouble(szTT));
				}
				if(nVersion>=1)
				{
					String szTT=rw.readLine();
					setA(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setB(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setC(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setD(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setE(Double.parseDouble(szTT));
					szTT=rw.readLine();
					setF(Double.parseDouble(szTT));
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
	    // Decrypt repeats this assignment and the same six draws in the same order. Only A is
	    // shifted, while B to F are divided, so with d1 3 and d2 2 an A of 10 becomes 13 and a B
	    // of 8 becomes 4.
	    rand.r=pwd+6;
	    double d1,d2,d3,d4,d5,d6;
	    d1=rand.NextInt(10000000);
	    d2=rand.NextInt(100);
	    d3=rand.NextInt(100);
	    d4=rand.NextInt(100);
	    d5=rand.NextInt(100);
	    d6=rand.NextInt(100);

		// X0, Y0, IsEncrypted and EncryptionPWD are left unchanged by the scramble.
		setA(getA()+d1);
		setB(getB()/d2);

		setC(getC()/d3);
		setD(getD()/d4);
		
		setE(getE()/d5);
		setF(getF()/d6);
	}

	public void Decrypt(double pwd)
	{
	    rand.r=pwd+6;
	    double d1,d2,d3,d4,d5,d6;
	    d1=rand.NextInt(10000000);
	    d2=rand.NextInt(100);
	    d3=rand.NextInt(100);
	    d4=rand.NextInt(100);
	    d5=rand.NextInt(100);
	    d6=rand.NextInt(100);
	    
		// Reverses Encrypt step by step: A 13 minus 3 gives 10, and B 4 times 2 gives 8, provided
		// the same pwd yields the same draws.
		setA(getA()-d1);
		setB(getB()*d2);

		setC(getC()*d3);
		setD(getD()*d4);
		
		setE(getE()*d5);
		setF(getF()*d6);
	}

    //A
	public double getA() 
	{
		return dA;
	}

	public void setA(double value) 
	{
		dA=value;
	}

    //B
	public double getB() 
	{
		return dB;
	}

	public void setB(double value) 
	{
		dB=value;
	}

	//C
	public double getC() 
	{
		return dC;
	}

	public void setC(double value) 
	{
		dC=value;
	}

	//D
	public double getD() 
	{
		return dD;
	}

	public void setD(double value) 
	{
		dD=value;
	}

	//E
	public double getE() 
	{
		return dE;
	}

	public void setE(double value) 
	{
		dE=value;
	}

	//F
	public double getF() 
	{
		return dF;
	}

	public void setF(double value) 
	{
		dF=value;
	}

	//X0 
	public double getX0() 
	{
		return dX0;
	}

	public void setX0(double value) 
	{
		dX0=value;
	}

	//Y0 
	public double getY0() 
	{
		return dY0;
	}

	public void setY0(double value) 
	{
		dY0=value;
	}

	/**
	 * Copies all eight model values and both encryption fields into a new instance.
	 */
	public ZHDHFixPar clone()
	{
		ZHDHFixPar tt=new ZHDHFixPar();
		tt.dA=this.dA;
		tt.dB=this.dB;
		tt.dC=this.dC;
		tt.dD=this.dD;
		tt.dE=this.dE;
		tt.dF=this.dF;
		tt.dX0=this.dX0;
		tt.dY0=this.dY0;
		tt.EncryptionPWD=EncryptionPWD;
		tt.IsEncrypted=IsEncrypted;		
		return tt;
	}

	//获取结构内容字符串用于输出到文本形式信息中
	public String GetString()
	{
		// Builds one "label:value" line per value, each ended by CR LF, in the order A to F then
		// X0, Y0, using Java's default double text, for example "A:1.5\r\n". The encryption fields
		// are not included.
		String szInfo="";
		szInfo=szInfo+"A:"+this.getA()+"\r\n";
		szInfo=szInfo+"B:"+this.getB()+"\r\n";
		szInfo=szInfo+"C:"+this.getC()+"\r\n";
		szInfo=szInfo+"D:"+this.getD()+"\r\n";
		szInfo=szInfo+"E:"+this.getE()+"\r\n";
		szInfo=szInfo+"F:"+this.getF()+"\r\n";
		szInfo=szInfo+"X0:"+this.getX0()+"\r\n";
		szInfo=szInfo+"Y0:"+this.getY0()+"\r\n";
		return szInfo;
	}

	//比较六参数模型参数值是否相等
	public static boolean OpEquality(ZHDHFixPar first,ZHDHFixPar second) 
	{
		// Exact comparison of all eight model values, ignoring the encryption fields; a NaN in any
		// field makes the result false.
		if((first.dA==second.dA)&&(first.dB==second.dB)&&(first.dC==second.dC)&&(first.dD==second.dD)&&(first.dE==second.dE)&&(first.dF==second.dF)&&(first.dX0==second.dX0)
		&&(first.dY0==second.dY0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	//比较六参数模型参数值是否不相等
	public static boolean OpInequality(ZHDHFixPar first,ZHDHFixPar second) 
	{

		// Exact negation of OpEquality, so any single differing value, or a NaN, gives true.
		if((first.dA!=second.dA)||(first.dB!=second.dB)||(first.dC!=second.dC)||(first.dD!=second.dD)||(first.dE!=second.dE)||(first.dF!=second.dF)||(first.dX0!=second.dX0)
		||(first.dY0!=second.dY0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}
