/*
 * Exposes private native routines through public static Java methods that take IEStruct objects in
 * place of raw arrays and long values. Each public wrapper copies the val of its
 * IEStruct.ZHDDouble arguments into one-element double arrays and passes them to the same-named
 * native method, along with the long that Priv() returns for each parameter object. It then copies
 * the array contents back into val, so the ZHDDouble objects serve as in/out arguments. The Get*
 * wrappers first gather the Priv() values of a point array into a long array. The class keeps no
 * fields, so any state lives behind the Priv() values it passes along.
 */
package obmeto;

/**
 * Holds only static members; every public method forwards to exactly one private native
 * declaration below.
 */
public class ClibLibrary {
    /**
     * Private native entry points; one-element double arrays are the only way they hand values
     * back, since Java passes doubles by value.
     */
    private static native void BtoX(double a, double f, double B, double L, double H, double[] x, double[] y,
            double[] z);

    private static native void XtoB(double A, double f, double X, double Y, double Z, double[] b, double[] l,
            double[] h);

    /**
     * The long parameters named p2... receive the value of Priv() from an IEStruct object; these
     * wrappers never inspect or change it.
     */
    private static native void xtox(long p2params, double[] x, double[] y);

    private static native void xtox_false(long p2params, double[] x, double[] y);

    private static native void TGO_xtox(long p2params, double[] x, double[] y);

    private static native void TGO_xtox_false(long p2params, double[] x, double[] y);

    private static native void Free_xtox(long p2params, double[] x, double[] y);

    private static native void Free_xtox_false(long p2params, double[] x, double[] y);

    /**
     * The int model is forwarded unchanged; this class gives it no meaning and does no range
     * check.
     */
    private static native void XtoX(int model, long p2params, double[] X, double[] Y, double[] Z);

    /**
     * Unlike most of the natives, these return their result directly as a double rather than
     * through an array.
     */
    private static native double TGOHFixCalus(long p2params, double B, double L);

    private static native double FreeHFixCalus(long p2params, double dB, double dL);

    private static native double HFixCalus(int model, long p2params, double B, double L);

    /**
     * The boolean result is returned to the caller as is; the wrappers add no error handling
     * around it.
     */
    private static native boolean GetSevenPar(int NumUsed, long[] p2XYZS, long[] p2XYZD, long p2params);

    private static native boolean GetHFixPar(long[] p2XYZ, int nUsed, int model, long p2params);

    private static native boolean GetFourPar(int NumUsed, long[] p2Four, long p2params);

    private static native void InitZHDProjPars(long p2params);

    /**
     * bNorth and bEast are passed through untouched alongside the arrays.
     */
    private static native void BLtoxy(int model, double ea, double fa, long p2params, double dB, double dL,
            double[] dH, double[] x, double[] y, boolean bNorth, boolean bEast);

    private static native void xytoBL(int model, double ea, double fa, long p2params, double x, double y, double h,
            double[] dB, double[] dL, double[] dH, boolean bNorth, boolean bEast);

    private static native void X2XBursa(long p2XYZParams, double[] X, double[] Y, double[] Z);

    private static native void TGOHFixCalus2(long p2params, double B, double L, double[] re);

    private static native boolean GetSevenPar_Molodensky(int NumUsed, long[] p2XYZS, long[] p2XYZD, long p2params);

    private static native void FreeHFixCalus2(long p2params, double dB, double dL, double[] re);

    private static native void HFixCalus2(int model, long p2params, double B, double L, double[] re);

    private static native void CalPolyRegForward(double[] B, double[] L, double[] H, long pParams);

    private static native void CalPolyRegBackward(double[] B, double[] L, double[] H, long pParams);

    private static native void CalPolyFitForward(double[] N, double[] E, long pParams);

    private static native void CalPolyFitBackward(double[] N, double[] E, long pParams);

    private static native void XtoX_Bursa_Simple__(long p2XYZParams, double[] X, double[] Y, double[] Z);

    private static native void XtoX_Bursa_Simple_False__(long p2XYZParams, double[] X, double[] Y, double[] Z);

    /**
     * Example of the copy pattern: if m_X.val is 5.0, mx holds {5.0} before the call. If the
     * native writes 7.0 into mx[0], m_X.val becomes 7.0; if it leaves mx[0] alone, m_X.val stays
     * 5.0.
     */
    public static void BtoX(double a, double f, double B, double L, double H, IEStruct.ZHDDouble m_X,
            IEStruct.ZHDDouble m_Y, IEStruct.ZHDDouble m_Z) {
        // The current val is copied in first, so the native sees the caller's starting value in
        // each slot.
        double[] mx = new double[1];
        mx[0] = m_X.val;
        double[] my = new double[1];
        my[0] = m_Y.val;
        double[] mz = new double[1];
        mz[0] = m_Z.val;
        // If this call throws, none of the three val fields is updated, because the copy-back
        // lines are never reached.
        ClibLibrary.BtoX(a, f, B, L, H, mx, my, mz);
        // The copy-back runs for all three outputs unconditionally, overwriting any val the caller
        // holds with the array contents.
        m_X.val = mx[0];
        m_Y.val = my[0];
        m_Z.val = mz[0];
    }

    /**
     * Same in/out pattern as BtoX: B, L and H are both seeded from and written back to their val
     * fields.
     */
    public static void XtoB(double A, double f, double X, double Y, double Z, IEStruct.ZHDDouble B,
            IEStruct.ZHDDouble L, IEStruct.ZHDDouble H) {
        double[] b = new double[1];
        b[0] = B.val;
        double[] l = new double[1];
        l[0] = L.val;
        double[] h = new double[1];
        h[0] = H.val;
        ClibLibrary.XtoB(A, f, X, Y, Z, b, l, h);
        B.val = b[0];
        L.val = l[0];
        H.val = h[0];
    }

    /**
     * Only the two planar values are in/out; fPar contributes just its Priv() value and is not
     * modified on the Java side.
     */
    public static void xtox(IEStruct.ZHDFourPar fPar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
        double[] _x = new double[1];
        _x[0] = x.val;
        double[] _y = new double[1];
        _y[0] = y.val;
        ClibLibrary.xtox(fPar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    /**
     * Marshals exactly like xtox but calls the native xtox_false, so the two differ only inside
     * native code.
     */
    public static void xtox_false(IEStruct.ZHDFourPar fPar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
        double[] _x = new double[1];
        _x[0] = x.val;
        double[] _y = new double[1];
        _y[0] = y.val;
        ClibLibrary.xtox_false(fPar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    /**
     * The TGO_ pair follows the same two-value pattern, but takes a ZHDTGOFourPar instead of a
     * ZHDFourPar.
     */
    public static void TGO_xtox(IEStruct.ZHDTGOFourPar tfPar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
        double[] _x = new double[1];
        _x[0] = x.val;
        double[] _y = new double[1];
        _y[0] = y.val;
        ClibLibrary.TGO_xtox(tfPar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    public static void TGO_xtox_false(IEStruct.ZHDTGOFourPar tfPar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
        double[] _x = new double[1];
        _x[0] = x.val;
        double[] _y = new double[1];
        _y[0] = y.val;
        ClibLibrary.TGO_xtox_false(tfPar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    /**
     * The Free_ pair follows the same pattern with a ZHDFreeFourPar.
     */
    public static void Free_xtox(IEStruct.ZHDFreeFourPar fPar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
        double[] _x = new double[1];
        _x[0] = x.val;
        double[] _y = new double[1];
        _y[0] = y.val;
        ClibLibrary.Free_xtox(fPar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    public static void Free_xtox_false(IEStruct.ZHDFreeFourPar fpar, IEStruct.ZHDDouble x, IEStruct.ZHDDouble y) {
        double[] _x = new double[1];
        _x[0] = x.val;
        double[] _y = new double[1];
        _y[0] = y.val;
        ClibLibrary.Free_xtox_false(fpar.Priv(), _x, _y);
        x.val = _x[0];
        y.val = _y[0];
    }

    /**
     * nModel is passed straight through to the native XtoX together with sPar's Priv() value.
     */
    public static void XtoX(int nModel, IEStruct.ZHDSevenPar sPar, IEStruct.ZHDDouble X, IEStruct.ZHDDouble Y,
            IEStruct.ZHDDouble Z) {
        double[] _x = new double[1];
        _x[0] = X.val;
        double[] _y = new double[1];
        _y[0] = Y.val;
        double[] _z = new double[1];
        _z[0] = Z.val;
        ClibLibrary.XtoX(nModel, sPar.Priv(), _x, _y, _z);
        X.val = _x[0];
        Y.val = _y[0];
        Z.val = _z[0];
    }

    /**
     * Forwards x and y as the native's B and L arguments and returns its double directly, with no
     * wrapping object.
     */
    public static double TGOHFixCalus(IEStruct.ZHDTGOHFixPar par, double x, double y) {
        return ClibLibrary.TGOHFixCalus(par.Priv(), x, y);
    }

    public static double FreeHFixCalus(IEStruct.ZHDFreeHFixPar par, double dB, double dL) {
        return ClibLibrary.FreeHFixCalus(par.Priv(), dB, dL);
    }

    /**
     * Model is forwarded unchanged, as in HFixCalus2, which returns its value through a ZHDDouble
     * instead.
     */
    public static double HFixCalus(int Model, IEStruct.ZHDHFixPar par, double x, double y) {
        return ClibLibrary.HFixCalus(Model, par.Priv(), x, y);
    }

    /**
     * nNum fixes the size of both handle arrays. Either input array shorter than nNum throws
     * ArrayIndexOutOfBoundsException, and extra elements are ignored. A negative nNum throws
     * NegativeArraySizeException, and a null element throws NullPointerException.
     */
    public static boolean GetSevenPar(int nNum, IEStruct.ZHDPT[] pXYZSArray, IEStruct.ZHDPT[] pXYZDArray,
            IEStruct.ZHDSevenPar fPar) {
        // The source handles are all gathered before the destination loop begins, so the native
        // receives two parallel arrays of length nNum.
        long[] pXYs = new long[nNum];
        for (int i = 0; i < nNum; i++) {
            pXYs[i] = pXYZSArray[i].Priv();
        }
        long[] pXYd = new long[nNum];
        for (int i = 0; i < nNum; i++) {
            pXYd[i] = pXYZDArray[i].Priv();
        }
        // With nNum 0 both arrays are empty, and the native still runs with NumUsed 0.
        return ClibLibrary.GetSevenPar(nNum, pXYs, pXYd, fPar.Priv());
    }

    /**
     * Only the first nUsed elements of pXYZArray are read; nUsed is also passed on as the count.
     */
    public static boolean GetHFixPar(IEStruct.ZHDCalusH[] pXYZArray, int nUsed, int Model, IEStruct.ZHDHFixPar par) {
        long[] pXY = new long[nUsed];
        for (int i = 0; i < nUsed; i++) {
            pXY[i] = pXYZArray[i].Priv();
        }
        return ClibLibrary.GetHFixPar(pXY, nUsed, Model, par.Priv());
    }

    /**
     * Gathers nNum handles from pFourArray, under the same length rules as GetSevenPar, then fills
     * fPar through its Priv() value.
     */
    public static boolean GetFourPar(int nNum, IEStruct.ZHDCalusFour[] pFourArray, IEStruct.ZHDFourPar fPar) {
        long[] pXY = new long[nNum];
        for (int i = 0; i < nNum; i++) {
            pXY[i] = pFourArray[i].Priv();
        }
        return ClibLibrary.GetFourPar(nNum, pXY, fPar.Priv());
    }

    /**
     * Takes no values from Java; whatever it changes is reached only through p's Priv() value.
     */
    public static void InitZHDProjPars(IEStruct.ZHDProjPars p) {
        ClibLibrary.InitZHDProjPars(p.Priv());
    }

    /**
     * H is in/out here, alongside dx and dy, while dB and dL are plain inputs.
     */
    public static void BLtoxy(int nModel, double ea, double ef, IEStruct.ZHDProjPars par, double dB, double dL,
            IEStruct.ZHDDouble H, IEStruct.ZHDDouble dx, IEStruct.ZHDDouble dy, boolean bNorth, boolean bEast) {
        double[] _H = new double[1];
        _H[0] = H.val;
        double[] _dx = new double[1];
        _dx[0] = dx.val;
        double[] _dy = new double[1];
        _dy[0] = dy.val;
        // The native receives H, dx and dy in one-element arrays, so it may both read and
        // overwrite them.
        ClibLibrary.BLtoxy(nModel, ea, ef, par.Priv(), dB, dL, _H, _dx, _dy, bNorth, bEast);
        H.val = _H[0];
        dx.val = _dx[0];
        dy.val = _dy[0];
    }

    /**
     * Mirrors BLtoxy's shape: dx, dy and dh are plain inputs, and dB, dL and dH are in/out through
     * their val fields.
     */
    public static void xytoBL(int nModel, double ea, double ef, IEStruct.ZHDProjPars par, double dx, double dy,
            double dh, IEStruct.ZHDDouble dB, IEStruct.ZHDDouble dL, IEStruct.ZHDDouble dH, boolean bNorth,
            boolean bEast) {
        double[] b = new double[1];
        b[0] = dB.val;
        double[] l = new double[1];
        l[0] = dL.val;
        double[] h = new double[1];
        h[0] = dH.val;
        ClibLibrary.xytoBL(nModel, ea, ef, par.Priv(), dx, dy, dh, b, l, h, bNorth, bEast);
        dB.val = b[0];
        dL.val = l[0];
        dH.val = h[0];
    }

    /**
     * Uses the same three-value in/out pattern as XtoX, but with no model argument.
     */
    public static void X2XBursa(IEStruct.ZHDSevenPar sPar, IEStruct.ZHDDouble X, IEStruct.ZHDDouble Y,
            IEStruct.ZHDDouble Z) {
        double[] _x = new double[1];
        _x[0] = X.val;
        double[] _y = new double[1];
        _y[0] = Y.val;
        double[] _z = new double[1];
        _z[0] = Z.val;
        ClibLibrary.X2XBursa(sPar.Priv(), _x, _y, _z);
        X.val = _x[0];
        Y.val = _y[0];
        Z.val = _z[0];
    }

    /**
     * Same inputs as TGOHFixCalus, but the result comes back through re.val. If the native leaves
     * the slot alone, re keeps its prior value.
     */
    public static void TGOHFixCalus2(IEStruct.ZHDTGOHFixPar par, double x, double y, IEStruct.ZHDDouble re) {
        double[] _re = new double[1];
        _re[0] = re.val;
        ClibLibrary.TGOHFixCalus2(par.Priv(), x, y, _re);
        re.val = _re[0];
    }

    /**
     * Handles gathering matches GetSevenPar exactly; only the native routine invoked differs.
     */
    public static boolean GetSevenPar_Molodensky(int nNum, IEStruct.ZHDPT[] pXYZSArray, IEStruct.ZHDPT[] pXYZDArray,
            IEStruct.ZHDSevenPar fPar) {
        long[] pXYs = new long[nNum];
        for (int i = 0; i < nNum; i++) {
            pXYs[i] = pXYZSArray[i].Priv();
        }
        long[] pXYd = new long[nNum];
        for (int i = 0; i < nNum; i++) {
            pXYd[i] = pXYZDArray[i].Priv();
        }
        return ClibLibrary.GetSevenPar_Molodensky(nNum, pXYs, pXYd, fPar.Priv());
    }

    /**
     * Array-result form of FreeHFixCalus; re.val is seeded before the call and overwritten after
     * it.
     */
    public static void FreeHFixCalus2(IEStruct.ZHDFreeHFixPar par, double dB, double dL, IEStruct.ZHDDouble re) {
        double[] _re = new double[1];
        _re[0] = re.val;
        ClibLibrary.FreeHFixCalus2(par.Priv(), dB, dL, _re);
        re.val = _re[0];
    }

    /**
     * Array-result form of HFixCalus, with dResult seeded from and written back to its val field.
     */
    public static void HFixCalus2(int Model, IEStruct.ZHDHFixPar par, double x, double y, IEStruct.ZHDDouble dResult) {
        double[] _re = new double[1];
        _re[0] = dResult.val;
        ClibLibrary.HFixCalus2(Model, par.Priv(), x, y, _re);
        dResult.val = _re[0];
    }

    /**
     * B, L and H are all in/out; reg supplies only its Priv() value.
     */
    public static void CalPolyRegForward(IEStruct.ZHDDouble B, IEStruct.ZHDDouble L, IEStruct.ZHDDouble H,
            IEStruct.ParaPolyRegression reg) {
        double[] b = new double[1];
        b[0] = B.val;
        double[] l = new double[1];
        l[0] = L.val;
        double[] h = new double[1];
        h[0] = H.val;
        ClibLibrary.CalPolyRegForward(b, l, h, reg.Priv());
        B.val = b[0];
        L.val = l[0];
        H.val = h[0];
    }

    /**
     * Marshals exactly like CalPolyRegForward, calling the native CalPolyRegBackward instead.
     */
    public static void CalPolyRegBackward(IEStruct.ZHDDouble B, IEStruct.ZHDDouble L, IEStruct.ZHDDouble H,
            IEStruct.ParaPolyRegression reg) {
        double[] b = new double[1];
        b[0] = B.val;
        double[] l = new double[1];
        l[0] = L.val;
        double[] h = new double[1];
        h[0] = H.val;
        ClibLibrary.CalPolyRegBackward(b, l, h, reg.Priv());
        B.val = b[0];
        L.val = l[0];
        H.val = h[0];
    }

    /**
     * Two-value form of the same pattern: N and E are seeded from val and written back after the
     * native call.
     */
    public static void CalPolyFitForward(IEStruct.ZHDDouble N, IEStruct.ZHDDouble E, IEStruct.ParaPolyFit fit) {
        double[] n = new double[1];
        n[0] = N.val;
        double[] e = new double[1];
        e[0] = E.val;
        ClibLibrary.CalPolyFitForward(n, e, fit.Priv());
        N.val = n[0];
        E.val = e[0];
    }

    /**
     * Marshals exactly like CalPolyFitForward, calling the native CalPolyFitBackward instead.
     */
    public static void CalPolyFitBackward(IEStruct.ZHDDouble N, IEStruct.ZHDDouble E, IEStruct.ParaPolyFit fit) {
        double[] n = new double[1];
        n[0] = N.val;
        double[] e = new double[1];
        e[0] = E.val;
        ClibLibrary.CalPolyFitBackward(n, e, fit.Priv());
        N.val = n[0];
        E.val = e[0];
    }

    /**
     * Same three-value in/out pattern as X2XBursa, forwarding to the native XtoX_Bursa_Simple__.
     */
    public static void XtoX_Bursa_Simple__(IEStruct.ZHDSevenPar sPar, IEStruct.ZHDDouble X, IEStruct.ZHDDouble Y,
            IEStruct.ZHDDouble Z) {
        double[] _x = new double[1];
        _x[0] = X.val;
        double[] _y = new double[1];
        _y[0] = Y.val;
        double[] _z = new double[1];
        _z[0] = Z.val;
        ClibLibrary.XtoX_Bursa_Simple__(sPar.Priv(), _x, _y, _z);
        X.val = _x[0];
        Y.val = _y[0];
        Z.val = _z[0];
    }

    /**
     * Marshals identically to XtoX_Bursa_Simple__, differing only in the native routine it calls.
     */
    public static void XtoX_Bursa_Simple_False__(IEStruct.ZHDSevenPar sPar, IEStruct.ZHDDouble X, IEStruct.ZHDDouble Y,
            IEStruct.ZHDDouble Z) {
        double[] _x = new double[1];
        _x[0] = X.val;
        double[] _y = new double[1];
        _y[0] = Y.val;
        double[] _z = new double[1];
        _z[0] = Z.val;
        ClibLibrary.XtoX_Bursa_Simple_False__(sPar.Priv(), _x, _y, _z);
        X.val = _x[0];
        Y.val = _y[0];
        Z.val = _z[0];
    }
}
