/*
 * Produces pseudo-random numbers from one static state r and uses them to shift printable
 * characters reversibly. Each Next method advances r by r = (2053*r + 13849) mod 65536 and scales
 * r/65536, which lies in [0,1). Encrypt and Decrypt first reset r to pwd, so calls with the same
 * pwd replay the same offsets in order; any other call in between alters that sequence.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final class rand implements Serializable
{
	// 随机数种子
	public static double r = 10;

	/// <summary>
	///	随机数
	/// </summary>
	/// <returns>随机数</returns>
	public static double Nextdouble()
	{
		double s = 65536, u = 2053, v = 13849;

		// Reduces r below 65536 first; with the default seed 10 it stays 10, becomes 2053*10+13849
		// = 34379, and gives p ≈ 0.5246.
		int m = (int)(r / s);
		r = r - m * s;
		r = u * r + v;
		m = (int)(r / s);
		r = r - m * s;
		double p = r / s;
		return p;
	}

	/// <summary>
	///	随机数
	/// </summary>
	/// <param name="MaxValue">上限</param>
	/// <returns>随机数</returns>
	public static double Nextdouble(double MaxValue)
	{
		double s = 65536, u = 2053, v = 13849;

		int m = (int)(r / s);
		r = r - m * s;
		r = u * r + v;
		m = (int)(r / s);
		r = r - m * s;
		double p = r / s;
		return p * MaxValue;
	}

	/// <summary>
	///	随机数
	/// </summary>
	/// <param name="MaxValue">上限</param>
	/// <returns>随机数</returns>
	public static int NextInt(int MaxValue)
	{
		double s = 65536, u = 2053, v = 13849;

		int m = (int)(r / s);
		r = r - m * s;
		r = u * r + v;
		m = (int)(r / s);
		r = r - m * s;
		double p = r / s;
		return (int)(p * MaxValue);
	}

	/// <summary>
	/// 加密
	/// </summary>
	/// <param name="str">字符串</param>
	/// <param name="pwd">密码</param>
	/// <returns>加密后的字符串</returns>
	public static String Encrypt(String str, double pwd)
	{
		r = pwd;
		int minasc = 32;
		int maxasc = 126;
		int num = maxasc - minasc + 1;
		byte[] chars = String2Bytes(str);
		for (int i = 0; i < chars.length; i++)
		{
			int c = chars[i];
			// Only codes 32 to 126 are shifted; other bytes pass through unchanged and draw no
			// random number, so both directions stay in step.
			if (chars[i] < minasc || chars[i] > maxasc)
			{
				continue;
			}
			c -= minasc;

			// num+1 is 96, so offset runs from 0 to 95, and the shifted code wraps within the 95
			// printable codes.
			int offset = (int)((num + 1) * Nextdouble());
			c = (c + offset) % num;
			c += minasc;
			chars[i] = (byte) c;
		}
		return Bytes2String(chars);
	}

	/// <summary>
	/// 解密
	/// </summary>
	/// <param name="str">字符串</param>
	/// <param name="pwd">密码</param>
	/// <returns>解密后的字符串</returns>
	public static String Decrypt(String str, double pwd)
	{
		r = pwd;
		int minasc = 32;
		int maxasc = 126;
		int num = maxasc - minasc + 1;
		byte[] chars = String2Bytes(str);
		for (int i = 0; i < chars.length; i++)
		{
			int c = chars[i];
			if (chars[i] < minasc || chars[i] > maxasc)
			{
				continue;
			}
			c -= minasc;
			int offset = (int)((num + 1) * Nextdouble());
			c = (c - offset) % num;
			// Java's % keeps the sign of the left side: c=3 with offset=10 gives -7, which is
			// corrected to 88.
			if (c < 0)
			{
				c += num;
			}
			c += minasc;
			chars[i] = (byte) c;
		}
		return Bytes2String(chars);
	}


	/// <summary>
	/// 将字符串转换成字节数组
	/// </summary>
	/// <param name="str">字符串</param>
	/// <returns>字节数组</returns>
	private static byte[] String2Bytes(String str)
	{
		char[] chr = str.toCharArray();// 将字符串转换成字符数组
		byte[] bt = new byte[chr.length];// 构造字节数组

		for (int i = 0; i < chr.length; i++)
		{
			bt[i] = (byte)chr[i];
		}
		return bt;
	}

	/// <summary>
	/// 将字节数组转换成字符串
	/// </summary>
	/// <param name="bt">字节数组</param>
	/// <returns>字符串</returns>
	private static String Bytes2String(byte[] bt)
	{
		String s = "";

		for (int i = 0; i < bt.length; i++)
		{
			s += (char)bt[i];
		}
		return s;
	}
}
