/*
 * Exposes coordinate-conversion and parameter-fitting routines of ClibLibrary as static Java
 * methods that work on the ZHD.Coordlib.struct types. Each method copies its inputs field by field
 * into the matching IEStruct type. Scalar in/out values are wrapped in IEStruct.ZHDDouble holders,
 * most of them seeded from the caller's RefObject. The library routine is then called, and the
 * holder values or result struct fields are copied back into the caller's RefObject or parameter
 * object. Some methods are thin adapters over others: Btox and xtoB feed BLtoxy and xytoBL, the
 * HFixCalus family feeds the *2 variants, and XtoX_Bursa and XtoX_Bursa_False feed the Bursa
 * "Simple" variants.
 */
package ZHD.Coordlib.Grid;

import ZHD.Coordlib.struct.ParaPolyFit;
import ZHD.Coordlib.struct.ParaPolyRegression;
import ZHD.Coordlib.struct.ZHDCalusFour;
import ZHD.Coordlib.struct.ZHDCalusH;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDFreeFourPar;
import ZHD.Coordlib.struct.ZHDFreeHFixPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDPT;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDProjPars2;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTGOFourPar;
import ZHD.Coordlib.struct.ZHDTGOHFixPar;

import obmeto.ClibLibrary;
import obmeto.IEStruct;

import com.zhd.core.data.RefObject;

/**
 * All members are static and keep no state between calls, so each result depends only on the
 * arguments and on ClibLibrary.
 */
public class clib {
	static { ZHD.Coordlib.struct.Coord.init(); }

	/**
	 * Projects geodetic dB/dL to plane dx/dy by rebuilding p as a ZHDProjPars2 and delegating to
	 * BLtoxy; H, dx and dy are both inputs and outputs, since BLtoxy seeds the library's holders
	 * with their current values.
	 */
	public static void Btox(int nModel, double ea, double ef, ZHDProjPars p, double dB, double dL, RefObject<Double> H, RefObject<Double> dx, RefObject<Double> dy, boolean bNorth, boolean bEast) {
		ZHDProjPars2 t = new ZHDProjPars2(true);
		t.setAc(p.getAc());
		t.setAdd(p.getAdd());
		t.setB1(p.getB1());
		t.setB2(p.getB2());
		// ZHDProjPars2 stores this flag as an int, so true becomes 1 and false becomes 0; the same
		// mapping is used for Eath and North below, e.g. getNorth() true gives setNorth(1).
		if (p.getbAdd()) t.setbAdd(1);
		else t.setbAdd(0);
		t.setBc(p.getBc());
		t.setBf(p.getBf());
		t.setBo(p.getBo());
		t.setBp(p.getBp());
		if (p.getEath()) t.setEath(1);
		else t.setEath(0);
		t.setEC(p.getEC());
		t.setEF(p.getEF());
		// EncryptionPWD and IsEncrypted are assigned as fields rather than through setters; BLtoxy
		// does not copy them into the IEStruct parameters.
		t.EncryptionPWD=p.EncryptionPWD;
		t.setFE(p.getFE());
		t.setFN(p.getFN());
		t.IsEncrypted=p.IsEncrypted;
		t.setKc(p.getKc());
		t.setKo(p.getKo());
		t.setKp(p.getKp());
		t.setLc(p.getLc());
		t.setLf(p.getLf());
		t.setLi(p.getLi());
		t.setLo(p.getLo());
		t.setNC(p.getNC());
		t.setNF(p.getNF());
		if (p.getNorth()) t.setNorth(1);
		else t.setNorth(0);
		t.setPH(p.getPH());
		t.setRc(p.getRc());
		t.setW(p.getW());
		// bNorth and bEast travel as separate arguments, apart from the North flag stored in t.
		BLtoxy(nModel, ea, ef, t, dB, dL, H, dx, dy, bNorth, bEast);
	}

	/**
	 * Inverse direction of Btox: converts plane dx/dy plus dh back to dB/dL/dH by building the
	 * same ZHDProjPars2 copy and delegating to xytoBL.
	 */
	public static void xtoB(int nModel, double ea, double ef, ZHDProjPars p, double dx, double dy, double dh, RefObject<Double> dB, RefObject<Double> dL, RefObject<Double> dH, boolean bNorth, boolean bEast) {
		ZHDProjPars2 t = new ZHDProjPars2(true);
		t.setAc(p.getAc());
		t.setAdd(p.getAdd());
		t.setB1(p.getB1());
		t.setB2(p.getB2());
		if (p.getbAdd()) t.setbAdd(1);
		else t.setbAdd(0);
		t.setBc(p.getBc());
		t.setBf(p.getBf());
		t.setBo(p.getBo());
		t.setBp(p.getBp());
		if (p.getEath()) t.setEath(1);
		else t.setEath(0);
		t.setEC(p.getEC());
		t.setEF(p.getEF());
		t.EncryptionPWD=p.EncryptionPWD;
		
		t.setFE(p.getFE());
		t.setFN(p.getFN());
		t.IsEncrypted=p.IsEncrypted;
		t.setKc(p.getKc());
		t.setKo(p.getKo());
		t.setKp(p.getKp());
		t.setLc(p.getLc());
		t.setLf(p.getLf());
		t.setLi(p.getLi());
		t.setLo(p.getLo());
		t.setNC(p.getNC());
		t.setNF(p.getNF());
		if (p.getNorth()) t.setNorth(1);
		else t.setNorth(0);
		t.setPH(p.getPH());
		t.setRc(p.getRc());
		t.setW(p.getW());
		// dB, dL and dH receive the results; their incoming values are passed to the library as
		// the initial holder contents.
		xytoBL(nModel, ea, ef, t, dx, dy, dh, dB, dL, dH, bNorth, bEast);
	}

	/**
	 * Returns the correction computed by HFixCalus2 for point (x, y); the holder starts at 0.0, so
	 * if the library leaves it untouched the result is 0.0.
	 */
	public static double HFixCalus(int Model, ZHDHFixPar par, double x, double y) {
		RefObject<Double> reRef = new RefObject<Double>(0.0);
		HFixCalus2(Model, par, x, y, reRef);
		return reRef.argvalue;
	}

	/**
	 * Same single-value wrapper pattern as HFixCalus, over TGOHFixCalus2 and its TGO parameter
	 * set.
	 */
	public static double TGOHFixCalus(ZHDTGOHFixPar par, double x, double y) {
		RefObject<Double> reRef = new RefObject<Double>(0.0);
		TGOHFixCalus2(par, x, y, reRef);
		return reRef.argvalue;
	}

	/**
	 * Same wrapper pattern over FreeHFixCalus2, but the point is given as dB/dL rather than plane
	 * x/y.
	 */
	public static double FreeHFixCalus(ZHDFreeHFixPar par, double dB, double dL) {
		RefObject<Double> reRef = new RefObject<Double>(0.0);
		FreeHFixCalus2(par, dB, dL, reRef);
		return reRef.argvalue;
	}

	/**
	 * Fits seven parameters from nNum pairs of source and destination points, writes them into
	 * fpar.argvalue and returns the library's boolean result.
	 */
	public static boolean GetSevenPar(int nNum, ZHDPT[] pXYZSArray, ZHDPT[] pXYZDArray, RefObject<ZHDSevenPar> fpar) {
		// 转换源点
		IEStruct.ZHDPT[] array = new IEStruct.ZHDPT[nNum];
		// Only the first nNum entries are read: with nNum = 3, indices 0..2 are copied, so a
		// 4-element array works and a 2-element array throws ArrayIndexOutOfBoundsException; nNum
		// = 0 passes empty arrays, and a negative nNum fails at the array allocation.
		for (int i = 0; i < nNum; i++) {
			array[i] = new IEStruct.ZHDPT();
			array[i].X(pXYZSArray[i].X);
			array[i].Y(pXYZSArray[i].Y);
			array[i].Z(pXYZSArray[i].Z);
		}

		// 转换目标点
		IEStruct.ZHDPT[] array2 = new IEStruct.ZHDPT[nNum];
		for (int i = 0; i < nNum; i++) {
			array2[i] = new IEStruct.ZHDPT();
			array2[i].X(pXYZDArray[i].X);
			array2[i].Y(pXYZDArray[i].Y);
			array2[i].Z(pXYZDArray[i].Z);
		}

		IEStruct.ZHDSevenPar temp = new IEStruct.ZHDSevenPar();
		// temp starts as a fresh struct and is filled by the library; its values are copied out
		// below.
		boolean t = ClibLibrary.GetSevenPar(nNum, array, array2, temp);

		// fpar.argvalue must already hold an object, because it is mutated in place and not
		// replaced. The seven values are copied whether t is true or false, so callers should
		// check the return value before using them.
		fpar.argvalue.setDX(temp.DX());
		fpar.argvalue.setDY(temp.DY());
		fpar.argvalue.setDZ(temp.DZ());

		fpar.argvalue.setWX(temp.WX());
		fpar.argvalue.setWY(temp.WY());
		fpar.argvalue.setWZ(temp.WZ());


		fpar.argvalue.setK(temp.K());

		return t;
	}

	/**
	 * Fits height-fitting parameters from nNum points carrying X, Y, Z and H; Model is passed
	 * straight through to the library, which chooses the fitting form.
	 */
	public static boolean GetHFixPar(ZHDCalusH[] pXYZArray, int nNum, int Model, RefObject<ZHDHFixPar> fpar) {
		// 转换源点
		IEStruct.ZHDCalusH[] array = new IEStruct.ZHDCalusH[nNum];
		for (int i = 0; i < nNum; i++) {
			array[i] = new IEStruct.ZHDCalusH();
			array[i].X(pXYZArray[i].X);
			array[i].Y(pXYZArray[i].Y);
			array[i].Z(pXYZArray[i].Z);
			array[i].H(pXYZArray[i].H);
		}

		IEStruct.ZHDHFixPar temp = new IEStruct.ZHDHFixPar();
		// The boolean result is returned unchanged after A–F and X0/Y0 are copied into
		// fpar.argvalue, which must be non-null.
		boolean t = ClibLibrary.GetHFixPar(array, nNum, Model, temp);

		fpar.argvalue.setA(temp.A());
		fpar.argvalue.setB(temp.B());

		fpar.argvalue.setC(temp.C());

		fpar.argvalue.setD(temp.D());

		fpar.argvalue.setE(temp.E());
		fpar.argvalue.setF(temp.F());

		fpar.argvalue.setX0(temp.X0());
		fpar.argvalue.setY0(temp.Y0());

		return t;
	}

	/**
	 * Fits four parameters from nNum point pairs. In each pair, DX/DY and SX/SY are copied as
	 * given; which one is the source and which the target is decided by the library.
	 */
	public static boolean GetFourPar(int nNum, ZHDCalusFour[] pFourArray, RefObject<ZHDFourPar> fpar) {
		// 转换源点
		IEStruct.ZHDCalusFour[] array = new IEStruct.ZHDCalusFour[nNum];
		for (int i = 0; i < nNum; i++) {
			array[i] = new IEStruct.ZHDCalusFour();
			array[i].DX(pFourArray[i].DX);
			array[i].DY(pFourArray[i].DY);
			array[i].SX(pFourArray[i].SX);
			array[i].SY(pFourArray[i].SY);
		}

		IEStruct.ZHDFourPar temp = new IEStruct.ZHDFourPar();
		boolean t = ClibLibrary.GetFourPar(nNum, array, temp);

		// The IEStruct side names the shifts Dx/Dy while ZHDFourPar uses DX/DY; the mapping is
		// one-to-one.
		fpar.argvalue.setDX(temp.Dx());
		fpar.argvalue.setDY(temp.Dy());
		fpar.argvalue.setK(temp.K());

		fpar.argvalue.setT(temp.T());

		return t;
	}

	/**
	 * Same input and output shape as GetSevenPar, but calls the library's Molodensky fitting
	 * routine instead, so the two can yield different parameters for the same points.
	 */
	public static boolean GetSevenPar_Molodensky(int nNum, ZHDPT[] pXYZSArray, ZHDPT[] pXYZDArray, RefObject<ZHDSevenPar> fpar) {
		// 转换源点
		IEStruct.ZHDPT[] array = new IEStruct.ZHDPT[nNum];
		for (int i = 0; i < nNum; i++) {
			array[i] = new IEStruct.ZHDPT();
			array[i].X(pXYZSArray[i].X);
			array[i].Y(pXYZSArray[i].Y);
			array[i].Z(pXYZSArray[i].Z);

		}

		// 转换目标点
		IEStruct.ZHDPT[] array2 = new IEStruct.ZHDPT[nNum];
		for (int i = 0; i < nNum; i++) {
			array2[i] = new IEStruct.ZHDPT();
			array2[i].X(pXYZDArray[i].X);
			array2[i].Y(pXYZDArray[i].Y);
			array2[i].Z(pXYZDArray[i].Z);
		}

		IEStruct.ZHDSevenPar temp = new IEStruct.ZHDSevenPar();
		boolean t = ClibLibrary.GetSevenPar_Molodensky(nNum, array, array2, temp);


		fpar.argvalue.setDX(temp.DX());
		fpar.argvalue.setDY(temp.DY());
		fpar.argvalue.setDZ(temp.DZ());


		fpar.argvalue.setWX(temp.WX());
		fpar.argvalue.setWY(temp.WY());
		fpar.argvalue.setWZ(temp.WZ());


		fpar.argvalue.setK(temp.K());
		return t;
	}

	/**
	 * Core forward projection wrapper: copies every projection field of par into an
	 * IEStruct.ZHDProjPars, calls ClibLibrary.BLtoxy and writes H, dx and dy back.
	 */
	public static void BLtoxy(int nModel, double ea, double ef, ZHDProjPars2 par, double dB, double dL, RefObject<Double> H, RefObject<Double> dx, RefObject<Double> dy, boolean bNorth, boolean bEast) {
		// 构建输入参数
		IEStruct.ZHDProjPars p = new IEStruct.ZHDProjPars();
		p.Rc(par.getRc());
		p.Ac(par.getAc());
		p.Lo(par.getLo());
		p.Bo(par.getBo());
		p.NF(par.getNF());
		p.EF(par.getEF());
		p.EC(par.getEC());
		p.NC(par.getNC());
		p.FE(par.getFE());
		p.FN(par.getFN());
		p.B1(par.getB1());
		p.B2(par.getB2());
		p.Bf(par.getBf());
		p.Lf(par.getLf());
		p.Bc(par.getBc());
		p.Lc(par.getLc());
		p.Bp(par.getBp());
		p.Li(par.getLi());
		p.Ko(par.getKo());
		p.Kc(par.getKc());
		p.Kp(par.getKp());
		p.W(par.getW());
		p.PH(par.getPH());
		p.Add(par.getAdd());
		// bAdd, North and Eath are already the 1/0 ints held by ZHDProjPars2, so they are passed
		// through without conversion.
		p.bAdd(par.getbAdd());
		p.North(par.getNorth());
		p.Eath(par.getEath());

		// 构造输出double值
		IEStruct.ZHDDouble hTemp = new IEStruct.ZHDDouble();
		// The output holders are seeded from the caller's current values rather than left at their
		// defaults, so the library sees them on entry.
		hTemp.val = H.argvalue;
		IEStruct.ZHDDouble dxTemp = new IEStruct.ZHDDouble();
		dxTemp.val = dx.argvalue;
		IEStruct.ZHDDouble dyTemp = new IEStruct.ZHDDouble();
		dyTemp.val = dy.argvalue;

		ClibLibrary.BLtoxy(nModel, ea, ef, p, dB, dL, hTemp, dxTemp, dyTemp, bNorth, bEast);

		// Results are copied back only after the call returns; if the call throws, the caller's
		// RefObjects keep their old values.
		H.argvalue = hTemp.val;
		dx.argvalue = dxTemp.val;
		dy.argvalue = dyTemp.val;
	}

	/**
	 * Core inverse projection wrapper, mirroring BLtoxy field for field, with dh as input and
	 * dB/dL/dH as in/out values.
	 */
	public static void xytoBL(int nModel, double ea, double ef, ZHDProjPars2 par, double dx, double dy, double dh, RefObject<Double> dB, RefObject<Double> dL, RefObject<Double> dH, boolean bNorth, boolean bEast) {
		// 构建输入参数
		IEStruct.ZHDProjPars p = new IEStruct.ZHDProjPars();
		p.Rc(par.getRc());
		p.Ac(par.getAc());
		p.Lo(par.getLo());
		p.Bo(par.getBo());
		p.NF(par.getNF());
		p.EF(par.getEF());
		p.EC(par.getEC());
		p.NC(par.getNC());
		p.FE(par.getFE());
		p.FN(par.getFN());
		p.B1(par.getB1());
		p.B2(par.getB2());
		p.Bf(par.getBf());
		p.Lf(par.getLf());
		p.Bc(par.getBc());
		p.Lc(par.getLc());
		p.Bp(par.getBp());
		p.Li(par.getLi());
		p.Ko(par.getKo());
		p.Kc(par.getKc());
		p.Kp(par.getKp());
		p.W(par.getW());
		p.PH(par.getPH());
		p.Add(par.getAdd());
		p.bAdd(par.getbAdd());
		p.North(par.getNorth());
		p.Eath(par.getEath());

		// 构造返回的double值
		IEStruct.ZHDDouble dBTemp = new IEStruct.ZHDDouble();
		dBTemp.val = dB.argvalue;
		IEStruct.ZHDDouble dLTemp = new IEStruct.ZHDDouble();
		dLTemp.val = dL.argvalue;
		IEStruct.ZHDDouble dHTemp = new IEStruct.ZHDDouble();
		dHTemp.val = dH.argvalue;

		// dx, dy and dh are passed by value; only dB, dL and dH can be changed by the library.
		ClibLibrary.xytoBL(nModel, ea, ef, p, dx, dy, dh, dBTemp, dLTemp, dHTemp, bNorth, bEast);

		dB.argvalue = dBTemp.val;
		dL.argvalue = dLTemp.val;
		dH.argvalue = dHTemp.val;
	}

	/**
	 * Converts geodetic B/L/H on the ellipsoid given by a and f to X/Y/Z. Unlike most methods
	 * here, the holders are not seeded, so the incoming m_X/m_Y/m_Z values are ignored and only
	 * overwritten.
	 */
	public static void BtoX(double a, double f, double B, double L, double H, RefObject<Double> m_X, RefObject<Double> m_Y, RefObject<Double> m_Z) {
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		IEStruct.ZHDDouble zTemp = new IEStruct.ZHDDouble();
		ClibLibrary.BtoX(a, f, B, L, H, xTemp, yTemp, zTemp);
		m_X.argvalue = xTemp.val;
		m_Y.argvalue = yTemp.val;
		m_Z.argvalue = zTemp.val;
	}

	/**
	 * Inverse of BtoX: X/Y/Z to B/L/H on the same a/f ellipsoid; again the incoming B/L/H values
	 * are not passed in and are only overwritten.
	 */
	public static void XtoB(double a, double f, double X, double Y, double Z, RefObject<Double> B, RefObject<Double> L, RefObject<Double> H) {
		IEStruct.ZHDDouble bTemp = new IEStruct.ZHDDouble();
		IEStruct.ZHDDouble lTemp = new IEStruct.ZHDDouble();
		IEStruct.ZHDDouble hTemp = new IEStruct.ZHDDouble();
		ClibLibrary.XtoB(a, f, X, Y, Z, bTemp, lTemp, hTemp);
		B.argvalue = bTemp.val;
		L.argvalue = lTemp.val;
		H.argvalue = hTemp.val;
	}

	/**
	 * Applies the four parameters in fPar to (x, y) in place: the current values go in through the
	 * holders and the transformed values replace them.
	 */
	public static void xtox(ZHDFourPar fPar, RefObject<Double> x, RefObject<Double> y) {
		// 构造输入double值
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		xTemp.val = x.argvalue;
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		yTemp.val = y.argvalue;

		// 构建输入fpar
		IEStruct.ZHDFourPar t = new IEStruct.ZHDFourPar();
		t.Dx(fPar.getDX());
		t.Dy(fPar.getDY());
		t.K(fPar.getK());
		t.T(fPar.getT());

		ClibLibrary.xtox(t, xTemp, yTemp);

		x.argvalue = xTemp.val;
		y.argvalue = yTemp.val;
	}

	/**
	 * Same inputs and write-back as xtox but calls ClibLibrary.xtox_false, so keep the field
	 * mapping of both methods identical when either changes.
	 */
	public static void xtox_false(ZHDFourPar fPar, RefObject<Double> x, RefObject<Double> y) {
		// 构造输入double值
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		xTemp.val = x.argvalue;
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		yTemp.val = y.argvalue;

		// 构建输入fpar
		IEStruct.ZHDFourPar t = new IEStruct.ZHDFourPar();
		t.Dx(fPar.getDX());
		t.Dy(fPar.getDY());
		t.K(fPar.getK());
		t.T(fPar.getT());

		ClibLibrary.xtox_false(t, xTemp, yTemp);

		x.argvalue = xTemp.val;
		y.argvalue = yTemp.val;
	}

	/**
	 * Four-parameter transform using the TGO parameter set, which adds an X0/Y0 pair to the
	 * shifts, scale and rotation; x and y are replaced in place.
	 */
	public static void TGO_xtox(ZHDTGOFourPar fpar, RefObject<Double> x, RefObject<Double> y) {
		// 构造输入double值
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		xTemp.val = x.argvalue;
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		yTemp.val = y.argvalue;

		// 构建输入fpar
		IEStruct.ZHDTGOFourPar f = new IEStruct.ZHDTGOFourPar();
		f.DX(fpar.getDX());
		f.DY(fpar.getDY());
		f.K(fpar.getK());
		f.T(fpar.getT());
		f.X0(fpar.getX0());
		f.Y0(fpar.getY0());

		ClibLibrary.TGO_xtox(f, xTemp, yTemp);

		x.argvalue = xTemp.val;
		y.argvalue = yTemp.val;
	}

	/**
	 * TGO counterpart calling TGO_xtox_false, with the same six fields and in-place update as
	 * TGO_xtox.
	 */
	public static void TGO_xtox_false(ZHDTGOFourPar fpar, RefObject<Double> x, RefObject<Double> y) {
		// 构造输入double值
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		xTemp.val = x.argvalue;
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		yTemp.val = y.argvalue;

		// 构建输入fpar
		IEStruct.ZHDTGOFourPar f = new IEStruct.ZHDTGOFourPar();
		f.DX(fpar.getDX());
		f.DY(fpar.getDY());
		f.K(fpar.getK());
		f.T(fpar.getT());
		f.X0(fpar.getX0());
		f.Y0(fpar.getY0());

		ClibLibrary.TGO_xtox_false(f, xTemp, yTemp);

		x.argvalue = xTemp.val;
		y.argvalue = yTemp.val;
	}

	/**
	 * Same six-field mapping as the TGO methods, but built as IEStruct.ZHDFreeFourPar and sent to
	 * Free_xtox.
	 */
	public static void Free_xtox(ZHDFreeFourPar fpar, RefObject<Double> x, RefObject<Double> y) {
		// 构造输入double值
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		xTemp.val = x.argvalue;
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		yTemp.val = y.argvalue;

		// 构建输入fpar
		IEStruct.ZHDFreeFourPar f = new IEStruct.ZHDFreeFourPar();
		f.DX(fpar.getDX());
		f.DY(fpar.getDY());
		f.K(fpar.getK());
		f.T(fpar.getT());
		f.X0(fpar.getX0());
		f.Y0(fpar.getY0());

		ClibLibrary.Free_xtox(f, xTemp, yTemp);

		x.argvalue = xTemp.val;
		y.argvalue = yTemp.val;
	}

	/**
	 * Free-parameter counterpart calling Free_xtox_false; it must stay in step with Free_xtox on
	 * which fields are copied.
	 */
	public static void Free_xtox_false(ZHDFreeFourPar fpar, RefObject<Double> x, RefObject<Double> y) {
		// 构造输入double值
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		xTemp.val = x.argvalue;
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		yTemp.val = y.argvalue;

		// 构建输入fpar
		IEStruct.ZHDFreeFourPar f = new IEStruct.ZHDFreeFourPar();
		f.DX(fpar.getDX());
		f.DY(fpar.getDY());
		f.K(fpar.getK());
		f.T(fpar.getT());
		f.X0(fpar.getX0());
		f.Y0(fpar.getY0());

		ClibLibrary.Free_xtox_false(f, xTemp, yTemp);

		x.argvalue = xTemp.val;
		y.argvalue = yTemp.val;
	}

	/**
	 * Applies the seven parameters (three shifts, three rotations, scale K) to X/Y/Z in place
	 * through ClibLibrary.XtoX_Bursa_Simple__.
	 */
	public static void XtoX_Bursa_Simple__(ZHDSevenPar sPar, RefObject<Double> X, RefObject<Double> Y, RefObject<Double> Z) {
		// 构造输入double值
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		xTemp.val = X.argvalue;
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		yTemp.val = Y.argvalue;
		IEStruct.ZHDDouble zTemp = new IEStruct.ZHDDouble();
		zTemp.val = Z.argvalue;

		// 构建输入SevenPar
		IEStruct.ZHDSevenPar f = new IEStruct.ZHDSevenPar();
		f.DX(sPar.getDX());
		f.DY(sPar.getDY());
		f.DZ(sPar.getDZ());

		f.WX(sPar.getWX());
		f.WY(sPar.getWY());
		f.WZ(sPar.getWZ());

		f.K(sPar.getK());

		ClibLibrary.XtoX_Bursa_Simple__(f, xTemp, yTemp, zTemp);

		X.argvalue = xTemp.val;
		Y.argvalue = yTemp.val;
		Z.argvalue = zTemp.val;
	}

	/**
	 * Identical marshalling to XtoX_Bursa_Simple__, dispatched to the library's _False__ routine.
	 */
	public static void XtoX_Bursa_Simple_False__(ZHDSevenPar sPar, RefObject<Double> X, RefObject<Double> Y, RefObject<Double> Z) {

		// 构造输入double值
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		xTemp.val = X.argvalue;
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		yTemp.val = Y.argvalue;
		IEStruct.ZHDDouble zTemp = new IEStruct.ZHDDouble();
		zTemp.val = Z.argvalue;

		// 构建输入SevenPar
		IEStruct.ZHDSevenPar f = new IEStruct.ZHDSevenPar();
		f.DX(sPar.getDX());
		f.DY(sPar.getDY());
		f.DZ(sPar.getDZ());

		f.WX(sPar.getWX());
		f.WY(sPar.getWY());
		f.WZ(sPar.getWZ());

		f.K(sPar.getK());

		ClibLibrary.XtoX_Bursa_Simple_False__(f, xTemp, yTemp, zTemp);

		X.argvalue = xTemp.val;
		Y.argvalue = yTemp.val;
		Z.argvalue = zTemp.val;
	}

	/**
	 * Same seven-parameter marshalling and in-place X/Y/Z update, sent to ClibLibrary.X2XBursa,
	 * which is a separate routine from the Simple variants.
	 */
	public static void X2XBursa(ZHDSevenPar sPar, RefObject<Double> X, RefObject<Double> Y, RefObject<Double> Z) {
		// 构造输入double值
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		xTemp.val = X.argvalue;
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		yTemp.val = Y.argvalue;
		IEStruct.ZHDDouble zTemp = new IEStruct.ZHDDouble();
		zTemp.val = Z.argvalue;

		// 构建输入SevenPar
		IEStruct.ZHDSevenPar f = new IEStruct.ZHDSevenPar();
		f.DX(sPar.getDX());
		f.DY(sPar.getDY());
		f.DZ(sPar.getDZ());

		f.WX(sPar.getWX());
		f.WY(sPar.getWY());
		f.WZ(sPar.getWZ());

		f.K(sPar.getK());

		ClibLibrary.X2XBursa(f, xTemp, yTemp, zTemp);

		X.argvalue = xTemp.val;
		Y.argvalue = yTemp.val;
		Z.argvalue = zTemp.val;
	}

	/**
	 * Pure alias: forwards unchanged to XtoX_Bursa_Simple_False__.
	 */
	public static void XtoX_Bursa_False(ZHDSevenPar sPar, RefObject<Double> X, RefObject<Double> Y, RefObject<Double> Z) {
		XtoX_Bursa_Simple_False__(sPar, X, Y, Z);
	}

	/**
	 * Pure alias: forwards unchanged to XtoX_Bursa_Simple__.
	 */
	public static void XtoX_Bursa(ZHDSevenPar sPar, RefObject<Double> X, RefObject<Double> Y, RefObject<Double> Z) {
		XtoX_Bursa_Simple__(sPar, X, Y, Z);
	}

	/**
	 * Seven-parameter transform in which nModel is forwarded to the library, so one entry point
	 * can select among the library's transform models.
	 */
	public static void XtoX(int nModel, ZHDSevenPar sPar, RefObject<Double> X, RefObject<Double> Y, RefObject<Double> Z) {
		// 构造输入double值
		IEStruct.ZHDDouble xTemp = new IEStruct.ZHDDouble();
		xTemp.val = X.argvalue;
		IEStruct.ZHDDouble yTemp = new IEStruct.ZHDDouble();
		yTemp.val = Y.argvalue;
		IEStruct.ZHDDouble zTemp = new IEStruct.ZHDDouble();
		zTemp.val = Z.argvalue;

		// 构建输入SevenPar
		IEStruct.ZHDSevenPar f = new IEStruct.ZHDSevenPar();
		f.DX(sPar.getDX());
		f.DY(sPar.getDY());
		f.DZ(sPar.getDZ());

		f.WX(sPar.getWX());
		f.WY(sPar.getWY());
		f.WZ(sPar.getWZ());

		f.K(sPar.getK());

		ClibLibrary.XtoX(nModel, f, xTemp, yTemp, zTemp);

		X.argvalue = xTemp.val;
		Y.argvalue = yTemp.val;
		Z.argvalue = zTemp.val;
	}

	/**
	 * Computes a TGO height correction at (x, y) from E0, N0, H0, Kb and Kl; the incoming re value
	 * seeds the holder and is replaced by the library's output.
	 */
	public static void TGOHFixCalus2(ZHDTGOHFixPar par, double x, double y, RefObject<Double> re) {
		IEStruct.ZHDDouble temp = new IEStruct.ZHDDouble();
		temp.val = re.argvalue;

		IEStruct.ZHDTGOHFixPar f = new IEStruct.ZHDTGOHFixPar();
		f.E0(par.getE0());
		f.H0(par.getH0());
		f.Kb(par.getKb());

		f.Kl(par.getKl());
		f.N0(par.getN0());

		ClibLibrary.TGOHFixCalus2(f, x, y, temp);

		re.argvalue = temp.val;
	}

	/**
	 * Computes a height correction at geodetic dB/dL from origin B0/L0, H0 and the Kb/Kl factors,
	 * writing the result into re.
	 */
	public static void FreeHFixCalus2(ZHDFreeHFixPar par, double dB, double dL, RefObject<Double> re) {
		IEStruct.ZHDDouble temp = new IEStruct.ZHDDouble();
		temp.val = re.argvalue;

		IEStruct.ZHDFreeHFixPar f = new IEStruct.ZHDFreeHFixPar();
		f.B0(par.getB0());
		f.L0(par.getL0());
		f.Kb(par.getKb());

		f.Kl(par.getKl());
		f.H0(par.getH0());

		ClibLibrary.FreeHFixCalus2(f, dB, dL, temp);

		re.argvalue = temp.val;
	}

	/**
	 * Evaluates the fitted height model of GetHFixPar at (x, y). Model should match the value used
	 * when fitting, since both calls pass it to the library to choose the form.
	 */
	public static void HFixCalus2(int Model, ZHDHFixPar par, double x, double y, RefObject<Double> re) {
		IEStruct.ZHDDouble temp = new IEStruct.ZHDDouble();
		temp.val = re.argvalue;

		IEStruct.ZHDHFixPar f = new IEStruct.ZHDHFixPar();
		f.A(par.getA());
		f.B(par.getB());
		f.C(par.getC());
		f.D(par.getD());

		f.E(par.getE());
		f.F(par.getF());
		f.X0(par.getX0());
		f.Y0(par.getY0());

		ClibLibrary.HFixCalus2(Model, f, x, y, temp);

		re.argvalue = temp.val;
	}

	/**
	 * Applies the polynomial-regression correction forward to B, L and H in place; reg.N, reg.E
	 * and reg.U must all be non-null because each one is read field by field.
	 */
	public static void CalPolyRegForward(RefObject<Double> B, RefObject<Double> L, RefObject<Double> H, ParaPolyRegression reg) {
		// 构造临时变量
		IEStruct.ZHDDouble bTemp = new IEStruct.ZHDDouble();
		bTemp.val = B.argvalue;
		IEStruct.ZHDDouble lTemp = new IEStruct.ZHDDouble();
		lTemp.val = L.argvalue;
		IEStruct.ZHDDouble hTemp = new IEStruct.ZHDDouble();
		hTemp.val = H.argvalue;

		// 构造源reg
		IEStruct.ParaPolyRegression t = new IEStruct.ParaPolyRegression();

		// Each component carries four coefficients, A00, A01, A10 and A11, copied for the N, E and
		// U parts in turn.
		IEStruct.ParaPolyRegressionOne t1 = new IEStruct.ParaPolyRegressionOne();
		t1.A00(reg.N.A00);
		t1.A01(reg.N.A01);
		t1.A10(reg.N.A10);
		t1.A11(reg.N.A11);

		IEStruct.ParaPolyRegressionOne t2 = new IEStruct.ParaPolyRegressionOne();
		t2.A00(reg.E.A00);
		t2.A01(reg.E.A01);
		t2.A10(reg.E.A10);
		t2.A11(reg.E.A11);

		IEStruct.ParaPolyRegressionOne t3 = new IEStruct.ParaPolyRegressionOne();
		t3.A00(reg.U.A00);
		t3.A01(reg.U.A01);
		t3.A10(reg.U.A10);
		t3.A11(reg.U.A11);

		// The three component structs are attached to the container after they are filled, so the
		// library receives all twelve coefficients in one argument.
		t.N = t1;
		t.E = t2;
		t.U = t3;

		// B, L and H are read as inputs through the holders and overwritten with the corrected
		// values after the call.
		ClibLibrary.CalPolyRegForward(bTemp, lTemp, hTemp, t);

		B.argvalue = bTemp.val;
		L.argvalue = lTemp.val;
		H.argvalue = hTemp.val;
	}

	/**
	 * Reverse direction of CalPolyRegForward, with the same twelve-coefficient marshalling and
	 * in-place update of B, L and H.
	 */
	public static void CalPolyRegBackward(RefObject<Double> B, RefObject<Double> L, RefObject<Double> H, ParaPolyRegression reg) {
		// 构造临时变量
		IEStruct.ZHDDouble bTemp = new IEStruct.ZHDDouble();
		bTemp.val = B.argvalue;
		IEStruct.ZHDDouble lTemp = new IEStruct.ZHDDouble();
		lTemp.val = L.argvalue;
		IEStruct.ZHDDouble hTemp = new IEStruct.ZHDDouble();
		hTemp.val = H.argvalue;

		// 构造源reg
		IEStruct.ParaPolyRegression t = new IEStruct.ParaPolyRegression();

		IEStruct.ParaPolyRegressionOne t1 = new IEStruct.ParaPolyRegressionOne();
		t1.A00(reg.N.A00);
		t1.A01(reg.N.A01);
		t1.A10(reg.N.A10);
		t1.A11(reg.N.A11);

		IEStruct.ParaPolyRegressionOne t2 = new IEStruct.ParaPolyRegressionOne();
		t2.A00(reg.E.A00);
		t2.A01(reg.E.A01);
		t2.A10(reg.E.A10);
		t2.A11(reg.E.A11);

		IEStruct.ParaPolyRegressionOne t3 = new IEStruct.ParaPolyRegressionOne();
		t3.A00(reg.U.A00);
		t3.A01(reg.U.A01);
		t3.A10(reg.U.A10);
		t3.A11(reg.U.A11);

		t.N = t1;
		t.E = t2;
		t.U = t3;

		ClibLibrary.CalPolyRegBackward(bTemp, lTemp, hTemp, t);

		B.argvalue = bTemp.val;
		L.argvalue = lTemp.val;
		H.argvalue = hTemp.val;
	}

	/**
	 * Applies the polynomial fit forward to N and E in place; fit.N and fit.E must be non-null,
	 * and each supplies A1–A5, OriCsni, OriRso and R.
	 */
	public static void CalPolyFitForward(RefObject<Double> N, RefObject<Double> E, ParaPolyFit fit) {
		// 源值
		IEStruct.ZHDDouble nTemp = new IEStruct.ZHDDouble();
		nTemp.val = N.argvalue;
		IEStruct.ZHDDouble eTemp = new IEStruct.ZHDDouble();
		eTemp.val = E.argvalue;

		// fit
		IEStruct.ParaPolyFit t = new IEStruct.ParaPolyFit();

		IEStruct.ParaPolyFitOne t1 = new IEStruct.ParaPolyFitOne();
		t1.A1(fit.N.A1);
		t1.A2(fit.N.A2);
		t1.A3(fit.N.A3);
		t1.A4(fit.N.A4);
		t1.A5(fit.N.A5);
		t1.OriCsni(fit.N.OriCsni);
		t1.OriRso(fit.N.OriRso);
		t1.R(fit.N.R);

		IEStruct.ParaPolyFitOne t2 = new IEStruct.ParaPolyFitOne();
		t2.A1(fit.E.A1);
		t2.A2(fit.E.A2);
		t2.A3(fit.E.A3);
		t2.A4(fit.E.A4);
		t2.A5(fit.E.A5);
		t2.OriCsni(fit.E.OriCsni);
		t2.OriRso(fit.E.OriRso);
		t2.R(fit.E.R);

		t.N = t1;
		t.E = t2;

		// Only N and E are updated; unlike the regression methods there is no height component.
		ClibLibrary.CalPolyFitForward(nTemp, eTemp, t);

		N.argvalue = nTemp.val;
		E.argvalue = eTemp.val;
	}

	/**
	 * Reverse direction of CalPolyFitForward, with the same eight fields per component and
	 * in-place update of N and E.
	 */
	public static void CalPolyFitBackward(RefObject<Double> N, RefObject<Double> E, ParaPolyFit fit) {
		// 源值
		IEStruct.ZHDDouble nTemp = new IEStruct.ZHDDouble();
		nTemp.val = N.argvalue;
		IEStruct.ZHDDouble eTemp = new IEStruct.ZHDDouble();
		eTemp.val = E.argvalue;

		// fit
		IEStruct.ParaPolyFit t = new IEStruct.ParaPolyFit();

		IEStruct.ParaPolyFitOne t1 = new IEStruct.ParaPolyFitOne();
		t1.A1(fit.N.A1);
		t1.A2(fit.N.A2);
		t1.A3(fit.N.A3);
		t1.A4(fit.N.A4);
		t1.A5(fit.N.A5);
		t1.OriCsni(fit.N.OriCsni);
		t1.OriRso(fit.N.OriRso);
		t1.R(fit.N.R);

		IEStruct.ParaPolyFitOne t2 = new IEStruct.ParaPolyFitOne();
		t2.A1(fit.E.A1);
		t2.A2(fit.E.A2);
		t2.A3(fit.E.A3);
		t2.A4(fit.E.A4);
		t2.A5(fit.E.A5);
		t2.OriCsni(fit.E.OriCsni);
		t2.OriRso(fit.E.OriRso);
		t2.R(fit.E.R);

		t.N = t1;
		t.E = t2;

		// N and E are written back right after the call, using the same holder values the library
		// received as inputs.
		ClibLibrary.CalPolyFitBackward(nTemp, eTemp, t);
		N.argvalue = nTemp.val;
		E.argvalue = eTemp.val;
	}
}
