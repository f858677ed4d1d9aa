/*
 * Holds a name and two doubles, a and f, in plain mutable fields with getters and setters, and
 * implements Serializable.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public class ZHDEllipser implements  Serializable
{
	private String szName;
	public final String getName()
	{
		return szName;
	}
	public final void setName(String value)
	{
		szName = value;
	}
	private      double da;
	public final double getA()
	{
		return da;
	}
	public final void setA(double value)
	{
		da = value;
	}
	private     double df;
	public final double getF()
	{
		return df;
	}
	public final void setF(double value)
	{
		df = value;
	}
	/**
	 * Returns the bare name, so it is null until setName is called.
	 */
	@Override
		public String toString()
	{
		return szName;
	}
}
