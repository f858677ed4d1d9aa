/*
 * Holds the two coefficient sets, N and E, and moves them through text storage, a reversible
 * offset scheme, copying and comparison. Each set has two origin offsets (OriRso and OriCsni), a
 * constant R and five terms A1 to A5. DataTextOut writes or reads the sixteen values one number
 * per line in a fixed order, so stored text reads back only through the same method. Encrypt adds
 * eight drawn offsets and Decrypt subtracts them after the same reseeding, so they must be used in
 * pairs with the same pwd. Neither method changes IsEncrypted or EncryptionPWD.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/** 
多次多项式拟合参数
*/
public final class ParaPolyFit implements Serializable
{
	/**
	 是否已加密	
	*/
	public int IsEncrypted;
	/**
	 加密 解密密码 
	*/
	public double EncryptionPWD;
	/**
	 纬度方向
	*/
	public ParaPolyFitOne N = new ParaPolyFitOne();
	/**
	 经度方向
	*/
	public ParaPolyFitOne E = new ParaPolyFitOne();

	/**
	 文本输入输出
	 @param sw 输出流
	 @param rw 输入流
	 @param bStore true：输出流有效 false：输入流有效
	*/
	public void DataTextOut(BufferedWriter sw, BufferedReader rw, boolean bStore)
	{
		// Only IOException is caught and printed. A line that does not parse, or a null from
		// readLine at end of input, makes parseDouble throw out of the method, and the fields read
		// so far stay changed.
		try
		{
			if (bStore)
			{
				// The order is N then E, and within each set OriRso, OriCsni, R, A1 to A5; the
				// read branch must follow it exactly.
				sw.write(Double.toString(N.OriRso));
				sw.newLine();
				sw.write(Double.toString(N.OriCsni));
				sw.newLine();
				sw.write(Double.toString(N.R));
				sw.newLine();
				sw.write(Double.toString(N.A1));
				sw.newLine();
				sw.write(Double.toString(N.A2));
				sw.newLine();
				sw.write(Double.toString(N.A3));
				sw.newLine();
				sw.write(Double.toString(N.A4));
				sw.newLine();
				sw.write(Double.toString(N.A5));
				sw.newLine();
				sw.write(Double.toString(E.OriRso));
				sw.newLine();
				sw.write(Double.toString(E.OriCsni));
				sw.newLine();
				sw.write(Double.toString(E.R));
				sw.newLine();
				sw.write(Double.toString(E.A1));
				sw.newLine();
				sw.write(Double.toString(E.A2));
				sw.newLine();
				sw.write(Double.toString(E.A3));
				sw.newLine();
				sw.write(Double.toString(E.A4));
				sw.newLine();
				sw.write(Double.toString(E.A5));
				sw.newLine();
			}
			else
			{
				// Reads the sixteen lines back in the order the write branch uses.
				String szTT;
				szTT = rw.readLine();
				N.OriRso = Double.parseDouble(szTT);
				szTT= rw.readLine();
				N.OriCsni = Double.parseDouble(szTT);
				szTT= rw.readLine();
				N.R = Double.parseDouble(szTT);
				szTT= rw.readLine();
				N.A1 = Double.parseDouble(szTT);
				szTT = rw.readLine();
				N.A2 = Double.parseDouble(szTT);
				szTT= rw.readLine();
				N.A3 = Double.parseDouble(szTT);
				szTT= rw.readLine();
				N.A4 = Double.parseDouble(szTT);
				szTT= rw.readLine();
				N.A5 = Double.parseDouble(szTT);

				szTT = rw.readLine();
				E.OriRso = Double.parseDouble(szTT);
				szTT= rw.readLine();
				E.OriCsni = Double.parseDouble(szTT);
				szTT= rw.readLine();
				E.R = Double.parseDouble(szTT);
				szTT = rw.readLine();
				E.A1 = Double.parseDouble(szTT);
				szTT= rw.readLine();
				E.A2 = Double.parseDouble(szTT);
				szTT= rw.readLine();
				E.A3 = Double.parseDouble(szTT);
				szTT= rw.readLine();
				E.A4 = Double.parseDouble(szTT);
				szTT= rw.readLine();
				E.A5 = Double.parseDouble(szTT);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 加密
	 @param pwd 密码
	*/
	public void Encrypt(double pwd)
	{
		// Decrypt sets the same seed, pwd + 11, so its eight draws line up with these. Each offset
		// is added to the matching field of both N and E; for example, if d3 were 42, N.R and E.R
		// would both grow by 42.
		rand.r = pwd + 11.0;
		double d1 = rand.NextInt(100);
		double d2 = rand.NextInt(100);
		double d3 = rand.NextInt(100);
		double d4 = rand.NextInt(100);
		double d5 = rand.NextInt(100);
		double d6 = rand.NextInt(100);
		double d7 = rand.NextInt(100);
		double d8 = rand.NextInt(100);

		N.OriRso += d1;
		N.OriCsni += d2;
		N.R += d3;
		N.A1 += d4;
		N.A2 += d5;
		N.A3 += d6;
		N.A4 += d7;
		N.A5 += d8;

		E.OriRso += d1;
		E.OriCsni += d2;
		E.R += d3;
		E.A1 += d4;
		E.A2 += d5;
		E.A3 += d6;
		E.A4 += d7;
		E.A5 += d8;

	}

	/**
	 解密
	 @param pwd 密码
	*/
	public void Decrypt(double pwd)
	{
		// Undoes Encrypt only for the same pwd, and only on values Encrypt changed; calling it
		// twice subtracts twice.
		rand.r = pwd + 11.0;
		double d1 = rand.NextInt(100);
		double d2 = rand.NextInt(100);
		double d3 = rand.NextInt(100);
		double d4 = rand.NextInt(100);
		double d5 = rand.NextInt(100);
		double d6 = rand.NextInt(100);
		double d7 = rand.NextInt(100);
		double d8 = rand.NextInt(100);

		N.OriRso -= d1;
		N.OriCsni -= d2;
		N.R -= d3;
		N.A1 -= d4;
		N.A2 -= d5;
		N.A3 -= d6;
		N.A4 -= d7;
		N.A5 -= d8;

		E.OriRso -= d1;
		E.OriCsni -= d2;
		E.R -= d3;
		E.A1 -= d4;
		E.A2 -= d5;
		E.A3 -= d6;
		E.A4 -= d7;
		E.A5 -= d8;

	}

	@Override
	public ParaPolyFit clone()
	{
		// new ParaPolyFit builds fresh N and E objects, so the copy shares no coefficient object
		// with this one. The two protection fields are copied unchanged, so an encrypted source
		// gives an encrypted copy.
		ParaPolyFit par1 = new ParaPolyFit();
		par1.N.OriCsni = N.OriCsni;
		par1.N.OriRso = N.OriRso;
		par1.N.R = N.R;
		par1.N.A1 = N.A1;
		par1.N.A2 = N.A2;
		par1.N.A3 = N.A3;
		par1.N.A4 = N.A4;
		par1.N.A5 = N.A5;

		par1.E.OriCsni = E.OriCsni;
		par1.E.OriRso = E.OriRso;
		par1.E.R = E.R;
		par1.E.A1 = E.A1;
		par1.E.A2 = E.A2;
		par1.E.A3 = E.A3;
		par1.E.A4 = E.A4;
		par1.E.A5 = E.A5;

		par1.EncryptionPWD = this.EncryptionPWD;
		par1.IsEncrypted = this.IsEncrypted;

		return par1;
	}

	public static boolean OpEquality(ParaPolyFit par1, ParaPolyFit par2)
	{
		// Compares the sixteen coefficients with exact ==, ignoring IsEncrypted and EncryptionPWD;
		// a NaN in any field makes the pair unequal.
		if (par1.N.OriCsni == par2.N.OriCsni && par1.N.OriRso == par2.N.OriRso && par1.N.R == par2.N.R && par1.N.A1 == par2.N.A1 && par1.N.A2 == par2.N.A2 && par1.N.A3 == par2.N.A3 && par1.N.A4 == par2.N.A4 && par1.N.A5 == par2.N.A5 && par1.E.OriCsni == par2.E.OriCsni && par1.E.OriRso == par2.E.OriRso && par1.E.R == par2.E.R && par1.E.A1 == par2.E.A1 && par1.E.A2 == par2.E.A2 && par1.E.A3 == par2.E.A3 && par1.E.A4 == par2.E.A4 && par1.E.A5 == par2.E.A5)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean OpInequality(ParaPolyFit par1, ParaPolyFit par2)
	{
		// Exact negation of OpEquality over the same sixteen fields, so for any pair exactly one
		// of the two returns true, even with NaN.
		if (par1.N.OriCsni != par2.N.OriCsni || par1.N.OriRso != par2.N.OriRso || par1.N.R != par2.N.R || par1.N.A1 != par2.N.A1 || par1.N.A2 != par2.N.A2 || par1.N.A3 != par2.N.A3 || par1.N.A4 != par2.N.A4 || par1.N.A5 != par2.N.A5 || par1.E.OriCsni != par2.E.OriCsni || par1.E.OriRso != par2.E.OriRso || par1.E.R != par2.E.R || par1.E.A1 != par2.E.A1 || par1.E.A2 != par2.E.A2 || par1.E.A3 != par2.E.A3 || par1.E.A4 != par2.E.A4 || par1.E.A5 != par2.E.A5)
		{
			return true;
		}
		else
		{
			return false;
		}
	}


}
