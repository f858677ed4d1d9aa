/*
 * Holds one set of polynomial fit parameters: two coordinate origins, a constant term and five
 * coefficients, all as public doubles.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

/** 
多项式拟合
*/
public final class ParaPolyFitOne implements Serializable
{
	/**
	 RSO坐标原点
	*/
	public double OriRso;
	/**
	 CSNI坐标原点
	*/
	public double OriCsni;
	/**
	 R常数项
	*/
	public double R;
	/**
	 a1系数
	*/
	public double A1;
	/**
	 a2系数
	*/
	public double A2;
	/**
	 a3系数
	*/
	public double A3;
	/**
	 a4系数
	*/
	public double A4;
	/**
	 a5系数
	*/
	public double A5;

	@Override
	public ParaPolyFitOne clone()
	{
		// Copies field by field; every field is a primitive double, so the copy shares no state
		// with this object.
		ParaPolyFitOne varCopy = new ParaPolyFitOne();

		varCopy.OriRso = this.OriRso;
		varCopy.OriCsni = this.OriCsni;
		varCopy.R = this.R;
		varCopy.A1 = this.A1;
		varCopy.A2 = this.A2;
		varCopy.A3 = this.A3;
		varCopy.A4 = this.A4;
		varCopy.A5 = this.A5;

		return varCopy;
	}
}
