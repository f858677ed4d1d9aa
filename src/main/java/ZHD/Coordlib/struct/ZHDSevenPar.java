/*
 * Holds a seven-parameter set: three translations, three rotation angles kept in radians, and a
 * scale factor. DataTextOut writes or reads the set as seven text lines. The rotations pass
 * through the arc-second accessors, so the file holds seconds while memory holds radians. Encrypt
 * and Decrypt mask and unmask the values with numbers drawn from rand after seeding it from the
 * password. Static helpers negate or compare sets field by field, and clone copies every field,
 * including the two encryption fields.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/// <summary>
/// 七参数
/// </summary>
public final class ZHDSevenPar implements Serializable
{
	// 平移
	private double dDx;
	private double dDy;
	private double dDz;

	// 旋转角
	private double dWx;
	private double dWy;
	private double dWz;

	// 尺度缩放因子
	private double dK;

	/**
	 * IsEncrypted and EncryptionPWD are public and are not changed by Encrypt or Decrypt; clone
	 * copies them, while the comparison and negation helpers ignore them.
	 */
	public int IsEncrypted;
	public double EncryptionPWD;

	/// <summary>
	/// 储存,读取数据
	/// </summary>
	/// <param name="sw"></param>
	/// <param name="rw"></param>
	/// <param name="nVersion"></param>
	/// <param name="bStore"></param>
	public void DataTextOut(BufferedWriter sw, BufferedReader rw, int nVersion, boolean bStore)
	{
		String szTT;
		try
		{
			// One method serves both directions: bStore true writes through sw and leaves rw
			// unused, false reads through rw and leaves sw unused; for nVersion below 1 neither
			// branch does anything.
			if (bStore)
			{
				if (nVersion >= 1)
				{
					// Line order is DX, DY, DZ, WX, WY, WZ, K, and the read branch must consume
					// the lines in exactly this order.
					sw.write(Double.toString(getDX()));
					sw.newLine();
					sw.write(Double.toString(getDY()));
					sw.newLine();
					sw.write(Double.toString(getDZ()));
					sw.newLine();

					// Rotations are written in arc-seconds, so a stored dWx of π/648000 rad
					// appears in the file as 1.0.
					sw.write(Double.toString(getsWX()));
					sw.newLine();
					sw.write(Double.toString(getsWY()));
					sw.newLine();
					sw.write(Double.toString(getsWZ()));
					sw.newLine();

					sw.write(Double.toString(getK()));
					sw.newLine();

				}
			}
			else
			{
				if (nVersion >= 1)
				{
					// Each setter runs as soon as its line is parsed, so if a later line fails the
					// earlier fields already hold new values; at end of stream readLine returns
					// null and Double.parseDouble throws NullPointerException, which the
					// IOException handler does not catch.
					szTT = rw.readLine();
					setDX(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setDY(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setDZ(Double.parseDouble(szTT));

					szTT = rw.readLine();
					// setsWX turns the arc-second text back into radians, the inverse of the
					// conversion used when writing.
					setsWX(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setsWY(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setsWZ(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setK(Double.parseDouble(szTT));
				}
			}
		}
		catch (IOException e)
		{
			// I/O failures are only printed; the caller gets no signal, and the object may be
			// partly updated.
			e.printStackTrace();
		}
	}

	/// <summary>
	/// 用一随机数加密
	/// </summary>
	/// <param name="pwd">密码</param>
	public void Encrypt(double pwd)
	{
		// Seeding from pwd + 7 and then drawing seven values in a fixed order lets Decrypt
		// recreate the same numbers, so both methods must keep the seeding and the draw order in
		// step.
		rand.r =	pwd + 7;
		// The three translation offsets are drawn with bound 10000000, the four divisors with
		// bound 100.
		double d1 = rand.NextInt(10000000);
		double d2 = rand.NextInt(10000000);
		double d3 = rand.NextInt(10000000);
		double d4 = rand.NextInt(100);
		double d5 = rand.NextInt(100);
		double d6 = rand.NextInt(100);
		double d7 = rand.NextInt(100);

		// Translations are shifted by addition, while the rotations (in radians) and the scale are
		// divided, so Decrypt reverses them by subtraction and multiplication.
		setDX(getDX() + d1);
		setDY(getDY() + d2);
		setDZ(getDZ() + d3);
		setWX(getWX() / d4);
		setWY(getWY() / d5);
		setWZ(getWZ() / d6);
		setK(getK() / d7);
	}

	/// <summary>
	/// 解密
	/// </summary>
	/// <param name="pwd">密码</param>
	public void Decrypt(double pwd)
	{
		rand.r = pwd + 7;
		double d1 = rand.NextInt(10000000);
		double d2 = rand.NextInt(10000000);
		double d3 = rand.NextInt(10000000);
		double d4 = rand.NextInt(100);
		double d5 = rand.NextInt(100);
		double d6 = rand.NextInt(100);
		double d7 = rand.NextInt(100);

		// This undoes Encrypt only when called with the same pwd and when the draws repeat for
		// that seed.
		setDX(getDX() - d1);
		setDY(getDY() - d2);
		setDZ(getDZ() - d3);
		setWX(getWX() * d4);
		setWY(getWY() * d5);
		setWZ(getWZ() * d6);
		setK(getK() * d7);
	}

	/// <summary>
	/// 单目运算符重载
	/// </summary>
	/// <param name="par">par</param>
	public static ZHDSevenPar OpUnaryNegation(ZHDSevenPar par)
	{
		// Fields are written directly on a fresh instance, so IsEncrypted and EncryptionPWD stay
		// at their default 0 in the result.
		ZHDSevenPar sPar = new ZHDSevenPar();
		sPar.dDx = -par.dDx;
		sPar.dDy = -par.dDy;
		sPar.dDz = -par.dDz;
		sPar.dWx = -par.dWx;
		sPar.dWy = -par.dWy;
		sPar.dWz = -par.dWz;
		// The scale factor is negated as well, not inverted.
		sPar.dK = -par.dK;
		return sPar;
	}

	/// <summary>
	/// DX
	/// </summary>
	public double getDX()
	{
		return dDx;
	}

	public void setDX(double value)
	{
		dDx = value;
	}

	/// <summary>
	/// DY
	/// </summary>
	public double getDY()
	{
		return dDy;
	}

	public void setDY(double value)
	{
		dDy = value;
	}

	/// <summary>
	/// DZ
	/// </summary>
	public double getDZ()
	{
		return dDz;
	}

	public void setDZ(double value)
	{
		dDz = value;
	}

	/// <summary>
	/// WX(弧度)
	/// </summary>
	public double getWX()
	{
		return dWx;
	}

	public void setWX(double value)
	{
		dWx = value;
	}

	/// <summary>
	/// 转角βx(秒)
	/// </summary>
	public double getsWX()
	{
		// There are 180*3600 seconds per π radians; the setter divides by 648000, the same
		// product, to go back.
		return dWx * 180 * 3600 / Math.PI;
	}

	public void setsWX(double value)
	{
		dWx = value * Math.PI / 648000.0;
	}

	/// <summary>
	/// WY(弧度)
	/// </summary>
	public double getWY()
	{
		return dWy;
	}

	public void setWY(double value)
	{
		dWy = value;
	}

	/// <summary>
	/// 转角βy(秒)
	/// </summary>
	public double getsWY()
	{
		return dWy * 180 * 3600 / Math.PI;
	}

	public void setsWY(double value)
	{
		dWy = value * Math.PI / 648000.0;
	}

	/// <summary>
	/// WZ(弧度)
	/// </summary>
	public double getWZ()
	{
		return dWz;
	}

	public void setWZ(double value)
	{
		dWz = value;
	}

	/// <summary>
	/// 转角βz(秒)
	/// </summary>
	public double getsWZ()
	{
		return dWz * 180 * 3600 / Math.PI;
	}

	public void setsWZ(double value)
	{
		dWz = value * Math.PI / 648000.0;
	}

	/// <summary>
	/// K(缩放尺度因子)
	/// </summary>
	public double getK()
	{
		return dK;
	}

	public void setK(double value)
	{
		dK = value;
	}

	/// <summary>
	/// 等于
	/// </summary>
	/// <param name="par1">par1</param>
	/// <param name="par2">par2</param>
	public static boolean OpEquality(ZHDSevenPar par1, ZHDSevenPar par2)
	{
		// Exact floating-point comparison of the seven parameters; a NaN in any field makes the
		// result false, and the encryption fields are not compared.
		if ((par1.dDx == par2.dDx) && (par1.dDy == par2.dDy) && (par1.dDz == par2.dDz) && (par1.dK == par2.dK) && (par1.dWx == par2.dWx) && (par1.dWy == par2.dWy) && (par1.dWz == par2.dWz))
		{
			return true;
		}

		return false;
	}

	/// <summary>
	/// 克隆
	/// </summary>
	@Override
	public ZHDSevenPar clone()
	{
		// Builds a new instance instead of calling Object.clone, copying all nine fields by hand.
		ZHDSevenPar par1 = new ZHDSevenPar();
		par1.dDx = this.dDx;
		par1.dDy = this.dDy;
		par1.dDz = this.dDz;
		par1.dK = this.dK;
		par1.dWx = this.dWx;
		par1.dWy = this.dWy;
		par1.dWz = this.dWz;
		par1.EncryptionPWD = this.EncryptionPWD;
		par1.IsEncrypted = this.IsEncrypted;
		return par1;
	}

	/// <summary>
	/// 不等于
	/// </summary>
	/// <param name="par1">par1</param>
	/// <param name="par2">par2</param>
	public static boolean OpInequality(ZHDSevenPar par1, ZHDSevenPar par2)
	{
		// Returns true in exactly the cases where OpEquality returns false, including when a field
		// is NaN.
		if ((par1.dDx != par2.dDx) || (par1.dDy != par2.dDy) || (par1.dDz != par2.dDz) || (par1.dK != par2.dK) || (par1.dWx != par2.dWx) || (par1.dWy != par2.dWy) || (par1.dWz != par2.dWz))
		{
			return true;
		}

		return false;
	}
}
