/*
 * Holds a four-parameter plane set: two translations, a rotation angle in radians, a scale factor,
 * and two origin coordinates. DataTextOut writes or reads these six values as text lines in one
 * fixed order. The angle can also be read or set as a degree-minute-second string through Coord.
 * Static helpers compare two sets field by field, and clone copies all six fields.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/// <summary>
/// 四参数结构
/// </summary>
public final class ZHDTGOFourPar implements Serializable
{
	// 平移
	private double dDx;
	private double dDy;
	// 尺度缩放因子
	private double dK;
	// 转角
	private double dT;
	// 中央子午线x横坐标自然值
	private double dX0;
	// 中央子午线y横坐标带带号值与500的和
	private double dY0;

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
			// bStore picks the direction; with nVersion below 1 nothing is written or read.
			if (bStore)
			{
				if (nVersion >= 1)
				{
					sw.write(Double.toString(getDX()));
					sw.newLine();

					sw.write(Double.toString(getDY()));
					sw.newLine();

					// The angle is written raw in radians, and after DY comes T and then K, which
					// differs from the field declaration order; the read branch mirrors this
					// order.
					sw.write(Double.toString(getT()));
					sw.newLine();

					sw.write(Double.toString(getK()));
					sw.newLine();

					sw.write(Double.toString(getX0()));
					sw.newLine();

					sw.write(Double.toString(getY0()));
					sw.newLine();

				}
			}
			else
			{
				if (nVersion >= 1)
				{
					// A null line at end of stream makes Double.parseDouble throw
					// NullPointerException, which the IOException handler does not catch, and
					// fields parsed earlier keep their new values.
					szTT = rw.readLine();
					setDX(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setDY(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setT(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setK(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setX0(Double.parseDouble(szTT));

					szTT = rw.readLine();
					setY0(Double.parseDouble(szTT));
				}
			}
		}
		catch (IOException e)
		{
			// Errors are only printed, so a failed read leaves the object partly updated with no
			// signal to the caller.
			e.printStackTrace();
		}

	}

	public double getDX()
	{
		return dDx;
	}

	public void setDX(double value)
	{
		dDx = value;
	}

	public double getDY()
	{
		return dDy;
	}

	public void setDY(double value)
	{
		dDy = value;
	}

	/// <summary>
	/// 转角(弧度)
	/// </summary>
	public double getT()
	{
		return dT;
	}

	public void setT(double value)
	{
		dT = value;
	}

	/// <summary>
	/// 转角(度分秒)
	/// </summary>
	public String getszT()
	{
		// The string form is built from dT on every call and parsed back into dT on set, with the
		// same first argument 3 passed to both Coord calls.
		return Coord.Radian2DMS(3, dT, false, true);
	}

	public void setszT(String value)
	{
		dT = Coord.DMSParser(3, value);
	}

	public double getK()
	{
		return dK;
	}

	public void setK(double value)
	{
		dK = value;
	}

	public double getX0()
	{
		return dX0;
	}

	public void setX0(double value)
	{
		dX0 = value;
	}

	public double getY0()
	{
		return dY0;
	}

	public void setY0(double value)
	{
		dY0 = value;
	}

	/// <summary>
	/// 克隆
	/// </summary>
	@Override
	public ZHDTGOFourPar clone()
	{
		ZHDTGOFourPar par1 = new ZHDTGOFourPar();
		par1.dDx = this.dDx;
		par1.dDy = this.dDy;
		par1.dK = this.dK;
		par1.dT = this.dT;
		par1.dX0 = this.dX0;
		par1.dY0 = this.dY0;
		return par1;
	}

	/// <summary>
	/// 等于
	/// </summary>
	/// <param name="par1">par1</param>
	/// <param name="par2">par2</param>
	public static boolean OpEquality(ZHDTGOFourPar par1, ZHDTGOFourPar par2)
	{
		// Exact double comparison over all six fields; NaN in any field gives false here and true
		// in OpInequality.
		if ((par1.dDx == par2.dDx) && (par1.dDy == par2.dDy) && (par1.dK == par2.dK) && (par1.dT == par2.dT) && (par1.dX0 == par2.dX0) && (par1.dY0 == par2.dY0))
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
	public static boolean OpInequality(ZHDTGOFourPar par1, ZHDTGOFourPar par2)
	{
		// Any one differing field is enough to return true.
		if ((par1.dDx != par2.dDx) || (par1.dDy != par2.dDy) || (par1.dK != par2.dK) || (par1.dT != par2.dT) || (par1.dX0 != par2.dX0) || (par1.dY0 != par2.dY0))
		{
			return true;
		}

		return false;
	}
}
