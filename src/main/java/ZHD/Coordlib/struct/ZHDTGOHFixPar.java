/*
 * Holds five plane parameters: three constant terms, E0, H0 and N0, and two directional scale
 * changes, Kb and Kl. DataTextOut writes or reads them as text lines in a fixed order. GetString
 * gives a labelled multi-line text of all five. Static helpers compare two sets exactly, and clone
 * copies them.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/// <summary>
/// 固定高程系参数
/// </summary>
public final class ZHDTGOHFixPar implements Serializable
{
	/// <summary>
	/// 纬线横坐标平移
	/// </summary>
	private double dE0;

	/// <summary>
	/// 经线纵坐标平移
	/// </summary>
	private double dH0;

	/// <summary>
	/// x方向上的尺度变化
	/// </summary>
	private double dKb;

	/// <summary>
	/// y方向上的尺度变化
	/// </summary>
	private double dKl;

	/// <summary>
	/// 中央子午线自然值
	/// </summary>
	private double dN0;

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
			// bStore selects write or read; for nVersion below 1 nothing happens.
			if (bStore)
			{
				if (nVersion >= 1)
				{
					// Lines go out as H0, Kb, Kl, N0, E0, not in field or GetString order; reading
					// must follow this exact order or values land in the wrong fields.
					sw.write(Double.toString(getH0()));
					sw.newLine();

					sw.write(Double.toString(getKb()));
					sw.newLine();

					sw.write(Double.toString(getKl()));
					sw.newLine();

					sw.write(Double.toString(getN0()));
					sw.newLine();

					sw.write(Double.toString(getE0()));
					sw.newLine();

				}
			}
			else
			{
				if (nVersion >= 1)
				{
					// End of stream or bad text throws from Double.parseDouble, outside the
					// IOException handler, after the earlier fields are already set.
					szTT = rw.readLine();
					setH0(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setKb(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setKl(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setN0(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setE0(Double.parseDouble(szTT));
				}
			}
		}
		catch (IOException e)
		{
			// The failure is only printed; the caller cannot tell that the read stopped partway.
			e.printStackTrace();
		}
	}

	/// <summary>
	/// E方向上的常数项
	/// </summary>
	public double getE0()
	{
		return dE0;
	}

	public void setE0(double value)
	{
		dE0 = value;
	}

	/// <summary>
	/// 等高线的常数项
	/// </summary>
	public double getH0()
	{
		return dH0;
	}

	public void setH0(double value)
	{
		dH0 = value;
	}

	/// <summary>
	/// x方向上的尺度变化
	/// </summary>
	public double getKb()
	{
		return dKb;
	}

	public void setKb(double value)
	{
		dKb = value;
	}

	/// <summary>
	/// y方向上的尺度变化
	/// </summary>
	public double getKl()
	{
		return dKl;
	}

	public void setKl(double value)
	{
		dKl = value;
	}

	/// <summary>
	/// 经线方向的常数项
	/// </summary>
	public double getN0()
	{
		return dN0;
	}

	public void setN0(double value)
	{
		dN0 = value;
	}

	/// <summary>
	/// 克隆
	/// </summary>
	@Override
	public ZHDTGOHFixPar clone()
	{
		// Copies the five fields one by one into a new instance rather than calling Object.clone.
		ZHDTGOHFixPar par1 = new ZHDTGOHFixPar();
		par1.dE0 = this.dE0;
		par1.dH0 = this.dH0;
		par1.dKb = this.dKb;
		par1.dKl = this.dKl;
		par1.dN0 = this.dN0;
		return par1;
	}

	/// <summary>
	/// 获得一个描述地形图控制参数的字符串 
	/// </summary>
	/// <returns>描述地形图控制参数的字符串</returns>
	public String GetString()
	{
		// Builds one line per field, each ending in CR LF, in the order E0, H0, Kb, Kl, N0; with
		// dE0 = 1.5 the first line is "E0:1.5" followed by CR LF, values taking the default
		// double-to-string form.
		String str = "";
		str += "E0:" + this.dE0 + "\r\n";
		str += "H0:" + this.dH0 + "\r\n";
		str += "Kb:" + this.dKb + "\r\n";
		str += "Kl:" + this.dKl + "\r\n";
		str += "N0:" + this.dN0 + "\r\n";
		return str;
	}

	/// <summary>
	/// 等于
	/// </summary>
	/// <param name="par1">par1</param>
	/// <param name="par2">par2</param>
	public static boolean OpEquality(ZHDTGOHFixPar par1, ZHDTGOHFixPar par2)
	{
		// Exact comparison of all five fields, so two sets differing only by rounding are reported
		// unequal.
		if ((par1.dE0 == par2.dE0) && (par1.dH0 == par2.dH0) && (par1.dKb == par2.dKb) && (par1.dKl == par2.dKl) && (par1.dN0 == par2.dN0))
		{
			return true;
		}

		return false;
	}

	/// <summary>
	/// 不等于
	/// </summary>
	/// <param name="par1">par1</param>
	/// <param name="par2">par2</param>
	public static boolean OpInequality(ZHDTGOHFixPar par1, ZHDTGOHFixPar par2)
	{
		// Any field that differs, or is NaN in either set, makes this true.
		if ((par1.dE0 != par2.dE0) || (par1.dH0 != par2.dH0) || (par1.dKb != par2.dKb) || (par1.dKl != par2.dKl) || (par1.dN0 != par2.dN0))
		{
			return true;
		}

		return false;
	}
}
