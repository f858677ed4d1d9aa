/*
 * Converts between geodetic latitude and longitude in radians and Cassini-Soldner northing and
 * easting on an ellipsoid given by its semi-major axis and inverse flattening. The constructor
 * derives the eccentricities, the series coefficients and the meridian arc to the origin latitude
 * once. TransformValue projects forward using GetM. ReverseValue and ReverseValue1 invert through
 * a footpoint latitude and return their results through RefObject arguments. No false easting or
 * northing is added, so the natural origin maps to (0, 0).
 */
package ZHD.Coordlib.struct;

import com.zhd.core.data.RefObject;

import java.io.Serializable;

public class CassiniSoldner implements Serializable {
	public static final double QuarterPi = Math.PI / 4.0D;

	public static final double HalfPi = Math.PI / 2.0D;

	protected double MajorAxis;

	protected double ESq;

	protected double E;

	protected double EHalf;

	protected double NaturalOrigin_Lat;

	protected double NaturalOrigin_Lon;

	protected double MLineCoef1;

	protected double MLineCoef2;

	protected double MLineCoef3;

	protected double MLineCoef4;

	protected double MLineCoef1Major;

	protected double LatLineCoef1;

	protected double LatLineCoef2;

	protected double LatLineCoef3;

	protected double LatLineCoef4;

	protected double MOrigin;

	protected double MOriginYOffset;

	protected double OneMinusESq;

	protected double ESecSq;

	protected double OneMinusESqSqrt;

	public CassiniSoldner(double Origin_Lat, double Origin_Lon, double inF, double a) {
		// With f = 1/inF, 1 - (1 - f)^2 is the first eccentricity squared, so inF must be nonzero.
		double E1 = 1.0D - Math.pow(1.0D - 1.0D / inF, 2.0D);
		double b = a * ((inF - 1.0D) / inF);
		// This is the second eccentricity squared, used for the C term of the forward formulas.
		double E2 = (a * a - b * b) / (b * b);
		this.ESq = E1;
		this.ESecSq = E2;
		this.E = this.ESq * this.ESq;
		this.EHalf = this.E / 2.0D;
		this.MajorAxis = a;
		this.NaturalOrigin_Lat = Origin_Lat;
		this.NaturalOrigin_Lon = Origin_Lon;
		double e4 = this.ESq * this.ESq;
		double e6 = e4 * this.ESq;
		this.MLineCoef1 = 1.0D - this.ESq / 4.0D - 3.0D * e4 / 64.0D - 5.0D * e6 / 256.0D;
		this.MLineCoef2 = 3.0D * this.ESq / 8.0D - 3.0D * e4 / 32.0D - 45.0D * e6 / 1024.0D;
		this.MLineCoef3 = 15.0D * e4 / 256.0D + 45.0D * e6 / 1024.0D;
		this.MLineCoef4 = 35.0D * e6 / 3072.0D;
		this.MLineCoef1Major = this.MLineCoef1 * this.MajorAxis;
		// The arc to the origin latitude is subtracted from every northing, so a point at
		// Origin_Lat on the central meridian gets North = 0.
		this.MOrigin = GetM(Origin_Lat);
		this.OneMinusESq = 1.0D - this.ESq;
		this.OneMinusESqSqrt = Math.sqrt(this.OneMinusESq);
		// series coefficients for the footpoint latitude
		double ep = (1.0D - this.OneMinusESqSqrt) / (1.0D + this.OneMinusESqSqrt);
		double ep2 = ep * ep;
		double ep3 = ep2 * ep;
		double ep4 = ep3 * ep;
		// These multiply sin(2u) through sin(8u) to turn the rectifying latitude u into the
		// footpoint latitude.
		this.LatLineCoef1 = 3.0D / 2.0D * ep - 27.0D / 32.0D * ep3;
		this.LatLineCoef2 = 21.0D / 16.0D * ep2 - 55.0D / 32.0D * ep4;
		this.LatLineCoef3 = 151.0D / 96.0D * ep3;
		this.LatLineCoef4 = 1097.0D / 512.0D * ep4;
	}

	// meridian arc length from the equator to latitude B
	public final double GetM(double B) {
		// This is a series in e² up to e⁶ with sin 2B, 4B and 6B terms. GetM(0) = 0, so a point on
		// the equator at the origin longitude gets North = -MOrigin.
		double M = this.MajorAxis * ((1.0D - this.ESq / 4.0D - 3.0D * this.ESq * this.ESq / 64.0D - 5.0D * this.ESq * this.ESq * this.ESq / 256.0D) * B - (3.0D * this.ESq / 8.0D + 3.0D * this.ESq * this.ESq / 32.0D + 45.0D * this.ESq * this.ESq * this.ESq / 1024.0D) * Math.sin(2.0D * B) + (15.0D * this.ESq * this.ESq / 256.0D + 45.0D * this.ESq * this.ESq * this.ESq / 1024.0D) * Math.sin(4.0D * B) - 35.0D * this.ESq * this.ESq * this.ESq / 3072.0D * Math.sin(6.0D * B));
		return M;
	}

	public final void TransformValue(double B, double L, RefObject<Double> North, RefObject<Double> East) {
		double one6th = 1.0D / 6.0D;
		double one120th = 1.0D / 120.0D;
		double one24th = 1.0D / 24.0D;
		double v = Math.sin(B);
		// v is the prime-vertical radius of curvature, a / sqrt(1 - e² sin²B).
		v = this.MajorAxis / Math.sqrt(1.0D - this.ESq * v * v);
		double c = Math.cos(B);
		// A is the longitude offset scaled by cos B. c is then reused for C = e'² cos²B.
		double a = (L - this.NaturalOrigin_Lon) * c;
		c = this.ESecSq * c * c;
		double tanLat = Math.tan(B);
		double t = tanLat * tanLat;
		double a2 = a * a;
		// Expanded, this is v(A - T·A³/6 - T(8 - T + 8C)A⁵/120). It is 0 on the central meridian,
		// where A = 0.
		East.argvalue = v * a * (1.0D - t * a2 * (one6th + (8.0D - t + 8.0D * c) * a2 * one120th));
		double M = GetM(B);
		North.argvalue = M - this.MOrigin + v * tanLat * a2 * (0.5D + (5.0D - t + 6.0D * c) * a2 * one24th);
	}

	public final void ReverseValue(double North, double East, RefObject<Double> B, RefObject<Double> L) {
		double one24th = 1.0D / 24.0D;
		double e4 = this.ESq * this.ESq;
		double e6 = e4 * this.ESq;
		double M1 = this.MOrigin + North;
		// Dividing the arc by a times the first arc coefficient gives the rectifying latitude u.
		double u1 = M1 / (this.MajorAxis * (1.0D - this.ESq / 4.0D - 3.0D * e4 / 64.0D - 5.0D * e6 / 256.0D));
		double B1 = u1 + this.LatLineCoef1 * Math.sin(2.0D * u1) + this.LatLineCoef2 * Math.sin(4.0D * u1) + this.LatLineCoef3 * Math.sin(6.0D * u1) + this.LatLineCoef4 * Math.sin(8.0D * u1);
		double v1 = Math.sin(B1);
		v1 = this.MajorAxis / Math.sqrt(1.0D - this.ESq * v1 * v1);
		double p1 = Math.sin(B1);
		// p1 is the meridian radius of curvature at the footpoint latitude.
		p1 = this.MajorAxis * (1.0D - this.ESq) / Math.pow(1.0D - this.ESq * p1 * p1, 1.5D);
		double T1 = Math.tan(B1) * Math.tan(B1);
		double lesq = Math.sin(B1);
		lesq = 1.0D - lesq * lesq * this.ESq;
		// sqrt(lesq)/a equals 1/v1, so D is East divided by the prime-vertical radius.
		double D = East * Math.sqrt(lesq) / this.MajorAxis;
		double D2 = D * D;
		double s = (1.0D + 3.0D * T1) * D2;
		B.argvalue = B1 - v1 * Math.tan(B1) / p1 * D2 * (0.5D - s * one24th);
		L.argvalue = this.NaturalOrigin_Lon + (D - T1 * D2 * D * (1.0D / 3.0D - s / 15.0D)) / Math.cos(B1);
	}

	public final void ReverseValue1(double North, double East, RefObject<Double> B, RefObject<Double> L) {
		// This gives the same result as ReverseValue, but it uses the precomputed MLineCoef1Major
		// and OneMinusESq.
		double B1 = (North + this.MOrigin) / this.MLineCoef1Major;
		B1 = B1 + this.LatLineCoef1 * Math.sin(2.0D * B1) + this.LatLineCoef2 * Math.sin(4.0D * B1) + this.LatLineCoef3 * Math.sin(6.0D * B1) + this.LatLineCoef4 * Math.sin(8.0D * B1);
		double tanLatp = Math.tan(B1);
		double t = tanLatp * tanLatp;
		double lesq = Math.sin(B1);
		lesq = 1.0D - lesq * lesq * this.ESq;
		double d = East * Math.sqrt(lesq) / this.MajorAxis;
		double d2 = d * d;
		double s = (1.0D + 3.0D * t) * d2;
		// lesq / OneMinusESq equals v1/p1, the ratio ReverseValue computes explicitly.
		B.argvalue = B1 - lesq * tanLatp / this.OneMinusESq * d2 * (0.5D - s / 24.0D);
		L.argvalue = this.NaturalOrigin_Lon + (d - t * d2 * d * (1.0D / 3.0D - s / 15.0D)) / Math.cos(B1);
	}
}
