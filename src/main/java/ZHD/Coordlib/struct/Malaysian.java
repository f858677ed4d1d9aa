package ZHD.Coordlib.struct;

import com.zhd.core.data.RefObject;

import java.io.Serializable;

/** 
马来坐标改正
*/
public class Malaysian implements Serializable
{
	
	/**
	 * Bilinear surface in N and E, which the callers pass in degrees.
	 */
	private static double CalZ(ParaPolyRegressionOne p, double N, double E)
	{
		return p.A00 + p.A01 * N + p.A10 * E + p.A11 * E * N;
	}
	
	/**
	 * Forward and Backward evaluate the same quadratic. The direction comes only from how the
	 * callers combine the result.
	 */
	private static double Forward(ParaPolyFitOne p, double N, double E)
	{
		double X = N;
		double Y = E;
		return p.R + X * p.A1 + Y * p.A2 + X * Y * p.A3 + X * X * p.A4 + Y * Y * p.A5;
	}
	
	private static double Backward(ParaPolyFitOne p, double N, double E)
	{
		double X = N;
		double Y = E;
		return p.R + X * p.A1 + Y * p.A2 + X * Y * p.A3 + X * X * p.A4 + Y * Y * p.A5;
	}
    /**
     计算多项式回归正算
     Latitude = latitude + Z   单位：弧度
     Longitude = longitude + Z 单位：弧度
     
     @param B   纬度 弧度
     @param L   经度 弧度
     @param H   高度
     @param reg 多项式回归参数
    */
	public static void CalPolyRegForward(RefObject<Double> B, RefObject<Double> L, RefObject<Double> H, ParaPolyRegression reg)
	{
		// While Coord.IsEncrypted is 1, the coefficients are held shifted. They are restored in
		// place for the call and shifted back afterwards, so other users of the same reg object
		// see wrong values during the call.
		if (Coord.IsEncrypted == 1)
		{
			reg.Decrypt(reg.EncryptionPWD);
		}
		double N = B.argvalue / Math.PI * 180.0;
		double E = L.argvalue / Math.PI * 180.0;
		// CalZ yields units of 1/30 arc-second, which this line turns into radians. For example, Z
		// = 30 gives 1″ ≈ 4.848e-6 rad. ZU is applied unscaled.
		double ZN = CalZ(reg.N, N, E) / 30 / 3600 / 180 * Math.PI;
		double ZE = CalZ(reg.E, N, E) / 30 / 3600 / 180 * Math.PI;
		double ZU = CalZ(reg.U, N, E);
		B.argvalue += ZN;
		L.argvalue += ZE;
		H.argvalue += ZU;
		if (Coord.IsEncrypted == 1)
		{
			reg.Encrypt(reg.EncryptionPWD);
		}
	}
	/**
     计算多项式回归反算
     Latitude = latitude - Z   单位：弧度
     Longitude = longitude - Z 单位：弧度
     
     @param B   纬度 弧度
     @param L   经度 弧度
     @param H   高度    
     
     @param reg 多项式回归参数
	*/
	public static void CalPolyRegBackward(RefObject<Double> B, RefObject<Double> L, RefObject<Double> H, ParaPolyRegression reg)
	{
		if (Coord.IsEncrypted == 1)
		{
			reg.Decrypt(reg.EncryptionPWD);
		}
		double N = B.argvalue / Math.PI * 180.0;
		double E = L.argvalue / Math.PI * 180.0;
		double ZN = CalZ(reg.N, N, E) / 30 / 3600 / 180 * Math.PI;
		double ZE = CalZ(reg.E, N, E) / 30 / 3600 / 180 * Math.PI;
		double ZU = CalZ(reg.U, N, E);
		// The correction is taken at the input point, so undoing CalPolyRegForward leaves an error
		// of Z(corrected) - Z(original).
		B.argvalue -= ZN;
		L.argvalue -= ZE;
		H.argvalue -= ZU;
		if (Coord.IsEncrypted == 1)
		{
			reg.Encrypt(reg.EncryptionPWD);
		}
	}
	
	/**
     计算多次多项式拟合正算
     
     @param N        北坐标
     @param E        东坐标
     @param fit      多次多项式拟合参数
	*/
	public static void CalPolyFitForward(RefObject<Double> N, RefObject<Double> E, ParaPolyFit fit)
	{
		if (Coord.IsEncrypted == 1)
		{
			fit.Decrypt(fit.EncryptionPWD);
		}
		//比例系数
		double CM = 20.11678249;
		// Scale by 1/CM, remove the origin, then divide by 10000 to get the polynomial argument.
		double N1 = (N.argvalue / CM - fit.N.OriRso) / 10000;
		double E1 = (E.argvalue / CM - fit.E.OriRso) / 10000;
		//第一次迭代
		double tN = N1 * 10000 - Forward(fit.N, N1, E1);
		double tE = E1 * 10000 - Forward(fit.E, N1, E1);
		N1 = tN;
		E1 = tE;
		//坐标计算
		N.argvalue = (N.argvalue / CM - fit.N.OriRso - Forward(fit.N, N1 / 10000.0, E1 / 10000.0));
		E.argvalue = (E.argvalue / CM - fit.E.OriRso - Forward(fit.E, N1 / 10000.0, E1 / 10000.0));
		//去比例系数
		N.argvalue = (N.argvalue + fit.N.OriCsni) * CM;
		E.argvalue = (E.argvalue + fit.E.OriCsni) * CM;
		if (Coord.IsEncrypted == 1)
		{
			fit.Encrypt(fit.EncryptionPWD);
		}
	}
    /**
     计算多次多项式拟合反算
     
     @param N        北坐标
     @param E        东坐标
     @param fit      多次多项式拟合参数
	*/
	public static void CalPolyFitBackward(RefObject<Double> N, RefObject<Double> E, ParaPolyFit fit)
	{
		if (Coord.IsEncrypted == 1)
		{
			fit.Decrypt(fit.EncryptionPWD);
		}
		//比例系数
		double CM = 20.11678249;
		double N1 = (N.argvalue / CM - fit.N.OriCsni) / 10000;
		double E1 = (E.argvalue / CM - fit.E.OriCsni) / 10000;

		double tN = N1 * 10000 + fit.N.OriRso + Backward(fit.N, N1, E1);
		double tE = E1 * 10000 + fit.E.OriRso + Backward(fit.E, N1, E1);
		N.argvalue = tN * CM;
		E.argvalue = tE * CM;
		if (Coord.IsEncrypted == 1)
		{
			fit.Encrypt(fit.EncryptionPWD);
		}
	}

}
