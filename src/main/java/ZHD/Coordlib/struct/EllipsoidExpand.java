/*
 * Computes the corrections dA and dF to an ellipsoid, and dB, dL and dH to a point's geodetic
 * coordinates, when the ellipsoid is enlarged, shifted or reshaped by a height H0 at a centre (B0,
 * L0). Init must run first: it stores the parameters and the method, and every Get method reads
 * them. GetDeltaB and GetDeltaH also call GetDeltaA and GetDeltaF. Because this state is static,
 * each Init replaces it for all callers. Angles go straight into Math.sin and Math.cos, so they
 * are in radians.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

/** 
 椭球参数扩展计算
*/
public final class EllipsoidExpand implements Serializable
{
	/**
	 * Semi-major axis exactly as passed to Init; all fields stay zero until Init runs.
	 */
	public static double A = 0;
	/**
	 * Inverse flattening, not flattening: Init derives b from it, and the morph branches use 1 /
	 * F.
	 */
	public static double F = 0;
	/**
	 * First eccentricity squared, (a² − b²) / a².
	 */
	public static double E1 = 0;
	/**
	 * Centre latitude, longitude and height of the expansion; with H0 = 0 every correction below
	 * is zero in exact arithmetic.
	 */
	public static double B0 = 0;
	public static double L0 = 0;
	public static double H0 = 0;
	
	/**
	 * Selects the formula branch in each Get method; it stays unknow until Init sets it.
	 */
	private static ExpandMethod expandmethod = ExpandMethod.unknow;
    
	/**
     Init 初始化
     
     @param a      椭球长半径
     @param f      椭球扁率的倒数
     @param iB0    扩展对象中心点纬度
     @param iL0    扩展对象中心点经度
     @param iH0    扩展对象中心点高程
     @param iexpandmethod 扩展方法
	*/
	public static void Init(double a, double f, double iB0, double iL0, double iH0, ExpandMethod iexpandmethod)
	{
		A = a;
		F = f;
		// b = a(1 − 1/f); for example a = 2 and f = 2 give b = 1 and E1 = (4 − 1) / 4 = 0.75.
		double b = a * ((f - 1) / f);
		E1 = (a * a - b * b) / (a * a);
		B0 = iB0;
		L0 = iL0;
		H0 = iH0;
		expandmethod = iexpandmethod;
	}
    /**
     扩展椭球的改变量dA
    */
	public static double GetDeltaA()
	{
		// expand: at B0 = 0 the root is 1, so dA equals H0; for example H0 = 100 gives dA = 100.
		if (expandmethod == ExpandMethod.expand)
		{
			double da = H0 * Math.sqrt(1 - E1 * Math.sin(B0) * Math.sin(B0));
			return da;
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			// translation keeps the axis unchanged, and GetDeltaF gives zero for it too.
			double da = 0;
			return da;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			// N0 is the prime-vertical radius at the centre latitude; with H0 = 0 the product
			// N0·sqrt(1 − E1 sin²B0) equals A, so dA is 0.
			double N0 = A / Math.sqrt(1 - E1 * Math.sin(B0) * Math.sin(B0));
			double da = (N0 + H0) * Math.sqrt(1 - N0 * E1 * Math.sin(B0) * Math.sin(B0) / (N0 + H0)) - A;
			return da;
		}
		else
		{
			// Fallback for unknow and for any other method value.
			double da = (1 - E1 * Math.sin(B0) * Math.sin(B0)) / Math.sqrt(1 - E1) * H0;
			return da;
		}
	}
	
	/**
     扩展椭球的改变量dF
    */
	public static double GetDeltaF()
	{
		// Only morph changes the flattening; df is the new flattening 1 − sqrt(1 − N0·E1/(N0 +
		// H0)) minus the old 1/F.
		if (expandmethod == ExpandMethod.expand)
		{
			return 0.0;
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			return 0.0;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			double N0 = A / Math.sqrt(1 - E1 * Math.sin(B0) * Math.sin(B0));
			double df = 1 - Math.sqrt(1 - N0 * E1 / (N0 + H0)) - 1 / F;
			return df;
		}
		else
		{
			return 0.0;
		}
	}
    /**
     扩展椭球的改变量dB
     
     @param B  需扩展点的纬度
     @param L  需扩展点的经度
     @param H  需扩展点的高程     
    */
	public static double GetDeltaB(double B, double L, double H)
	{
		// With H0 = 0 the branches are skipped, and every method gives no latitude change.
		if (H0 != 0)
		{

		if (expandmethod == ExpandMethod.expand)
		{
			double N = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
			double M = A * (1 - E1) / Math.sqrt(Math.pow(1 - E1 * Math.sin(B) * Math.sin(B), 3));
			double da = GetDeltaA();
			double dB = da * (N * E1 * Math.sin(B) * Math.cos(B) / (M + H0) / A);
			return dB;
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			// dX0, dY0 and dZ0 are H0 times the unit normal at (B0, L0), which is the Cartesian
			// shift; dB projects it onto the north direction at (B, L) and divides by M + H0.
			double dX0 = H0 * Math.cos(B0) * Math.cos(L0);
			double dY0 = H0 * Math.cos(B0) * Math.sin(L0);
			double dZ0 = H0 * Math.sin(B0);
			double M = A * (1 - E1) / Math.sqrt(Math.pow(1 - E1 * Math.sin(B) * Math.sin(B), 3));
			double dB = -Math.sin(B) * Math.cos(L) / (M + H0) * dX0 - Math.sin(B) * Math.sin(L) / (M + H0) * dY0 + Math.cos(B) / (M + H0) * dZ0;
			return -dB; // 椭球沿中心点法线外移H0，点相对新椭球移 -H0
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			double N = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
			double M = A * (1 - E1) / Math.sqrt(Math.pow(1 - E1 * Math.sin(B) * Math.sin(B), 3));
			double da = GetDeltaA();
			double df = GetDeltaF();
			// Sum of the axis term driven by da and the flattening term driven by df.
			double dB = N * E1 * Math.sin(B) * Math.cos(B) / (M + H0) / A * da + M * (2 - E1 * Math.sin(B) * Math.sin(B)) * Math.sin(B) * Math.cos(B) / (M + H0) / (1 - 1 / F) * df;
			return dB;
		}
		else
		{
			double W = 1 - E1 * Math.sin(B) * Math.sin(B);
			double M = A * (1 - E1) / Math.sqrt(Math.pow(1 - E1 * Math.sin(B) * Math.sin(B), 3));
			double dB = GetDeltaA() * E1 * Math.sin(B) * Math.cos(B) / (M + H) / W;
			return dB;
		}

		}
		else
		{
			return 0.0;
		}
	}
	/**
     扩展椭球的改变量dL
     
     @param B  需扩展点的纬度
     @param L  需扩展点的经度
     @param H  需扩展点的高程     
    */
	public static double GetDeltaL(double B, double L, double H)
	{
		// Only translation changes longitude: the shift is projected onto the east direction (−sin
		// L, cos L, 0) and divided by (N + H0)·cos B, so at the poles the result is infinite or
		// NaN.
		if (expandmethod == ExpandMethod.expand)
		{
			return 0.0;
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			double dX0 = H0 * Math.cos(B0) * Math.cos(L0);
			double dY0 = H0 * Math.cos(B0) * Math.sin(L0);
			double dZ0 = H0 * Math.sin(B0);
			double N = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
			double dL = -Math.sin(L) / (N + H0) / Math.cos(B) * dX0 + Math.cos(L) / (N + H0) / Math.cos(B) * dY0;
			return -dL;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			return 0.0;
		}
		else if (expandmethod == ExpandMethod.unknow)
		{
			return 0.0;
		}
		else
		{
			return 0.0;
		}
	}
    /**
     扩展椭球的改变量dH
     
     @param B  需扩展点的纬度
     @param L  需扩展点的经度
     @param H  需扩展点的高程     
    */
	public static double GetDeltaH(double B, double L, double H)
	{
		if (expandmethod == ExpandMethod.expand)
		{
			double N = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
			double da = GetDeltaA();
			double dH = da * (N * (E1 * Math.sin(B) * Math.sin(B) - 1) / A);
			return dH;
		}
		else if (expandmethod == ExpandMethod.translation)
		{
			double dX0 = H0 * Math.cos(B0) * Math.cos(L0);
			double dY0 = H0 * Math.cos(B0) * Math.sin(L0);
			double dZ0 = H0 * Math.sin(B0);
			// Projects the shift onto the unit normal at (B, L); a point at B = B0, L = L0 gets
			// exactly −H0 after the sign flip.
			double dH = Math.cos(B) * Math.cos(L) * dX0 + Math.cos(B) * Math.sin(L) * dY0 + Math.sin(B) * dZ0;
			return -dH;
		}
		else if (expandmethod == ExpandMethod.morph)
		{
			double N = A / Math.sqrt(1 - E1 * Math.sin(B) * Math.sin(B));
			double M = A * (1 - E1) / Math.sqrt(Math.pow(1 - E1 * Math.sin(B) * Math.sin(B), 3));
			double da = GetDeltaA();
			double df = GetDeltaF();
			double dH = N * (E1 * Math.sin(B) * Math.sin(B) - 1) / A * da + M * (1 - E1 * Math.sin(B) * Math.sin(B)) * Math.sin(B) * Math.sin(B) / (1 - 1 / F) * df;
			return dH;
		}
		else if (expandmethod == ExpandMethod.unknow)
		{
			return 0.0;
		}
		else
		{
			// Same value as the fallback in GetDeltaA; the height change is it scaled by −W.
			double da = (1 - E1 * Math.sin(B0) * Math.sin(B0)) / Math.sqrt(1 - E1) * H0;
			double W = 1 - E1 * Math.sin(B) * Math.sin(B);
			double dH = -da * W;
			return dH;
		}
	}



}
