/*
 * Checks that the Coord solvers recover transformation parameters from control points. Each test
 * builds points by pushing known parameters or a known height formula through forward conversions,
 * solves from those points, and compares the result with the known values. Point counts too small
 * for a model, and a model GetSevenPar does not accept, must make the solver return false. The ref
 * helper boxes values the Coord methods read and write through argvalue, and assertSeven compares
 * seven-parameter sets.
 */
package ZHD.Coordlib.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.Grid.clib;

import com.zhd.core.data.RefObject;

import org.junit.Test;

/** 由控制点解算七参数、四参数与高程拟合参数 */
public class SolverTest {
    /**
     * Semi-major axes and inverse flattenings of the WGS84 ellipsoid and of the 6378140/298.257
     * ellipsoid, plus the degree-to-radian factor that every angle below is multiplied by.
     */
    static final double A84 = 6378137, F84 = 298.257223563, A80 = 6378140, F80 = 298.257, DEG = Math.PI / 180;

    static RefObject<Double> ref(double v) {
        return new RefObject<Double>(v);
    }

    /**
     * Translations use the caller's tolerance in metres, while the three rotations and the scale
     * always use a fixed 1e-4.
     */
    static void assertSeven(ZHDSevenPar expected, ZHDSevenPar actual, double metres) {
        assertEquals(expected.getDX(), actual.getDX(), metres);
        assertEquals(expected.getDY(), actual.getDY(), metres);
        assertEquals(expected.getDZ(), actual.getDZ(), metres);
        assertEquals(expected.getsWX(), actual.getsWX(), 1e-4);
        assertEquals(expected.getsWY(), actual.getsWY(), 1e-4);
        assertEquals(expected.getsWZ(), actual.getsWZ(), 1e-4);
        assertEquals(expected.getK(), actual.getK(), 1e-4);
    }

    @Test
    public void sevenParametersFromPointsMadeByAKnownTransform() {
        // Each target point comes from the source point in four steps: geodetic to ECEF on WGS84,
        // the known Bursa transform applied in place, back to geodetic on the 80 ellipsoid, then a
        // Gauss 3-degree projection.
        ZHDSevenPar known = NativeTransformTest.seven(1);
        ZHDProjPars proj = new ZHDProjPars(true);
        // The central meridian is 129°, so the test points lie 0.1° to 0.5° east of it.
        proj.setLo(129 * DEG);
        double[][] wgs = { { 44.1, 129.1, 300 }, { 44.3, 129.2, 450 }, { 44.2, 129.5, 120 }, { 44.0, 129.4, 800 } };
        ZHDCalusSeven[] points = new ZHDCalusSeven[wgs.length];
        for (int i = 0; i < wgs.length; i++) {
            ZHDCalusSeven c = points[i] = new ZHDCalusSeven();
            c.B = wgs[i][0] * DEG;
            c.L = wgs[i][1] * DEG;
            c.H = wgs[i][2];
            RefObject<Double> X = ref(0.0), Y = ref(0.0), Z = ref(0.0), B = ref(0.0), L = ref(0.0), H = ref(0.0), x = ref(0.0), y = ref(0.0);
            Coord.BtoX(A84, F84, c.B, c.L, c.H, X, Y, Z);
            Coord.XtoX_Bursa_Simple__(known, X, Y, Z);
            Coord.XtoB(A80, F80, X.argvalue, Y.argvalue, Z.argvalue, B, L, H);
            Coord.Btox(ProjectionEnum.Guas3, A80, F80, proj, B.argvalue, L.argvalue, H, x, y, true, true);
            c.x = x.argvalue;
            c.y = y.argvalue;
            // The control height is the geodetic height on the target ellipsoid, not a projected
            // value.
            c.h = H.argvalue;
        }
        // Both the Bursa and the Modensky model must reproduce the known parameters within 1 mm
        // from these noise-free points.
        for (ConvertEnum model : new ConvertEnum[] { ConvertEnum.Bursa, ConvertEnum.Modensky }) {
            RefObject<ZHDSevenPar> solved = new RefObject<ZHDSevenPar>(new ZHDSevenPar());
            assertTrue(Coord.GetSevenPar(points, model, ProjectionEnum.Guas3, proj, A84, F84, A80, F80, solved));
            assertSeven(known, solved.argvalue, 1e-3);
        }
        RefObject<ZHDSevenPar> none = new RefObject<ZHDSevenPar>(new ZHDSevenPar());
        // Onetouch is not accepted by GetSevenPar, which returns false.
        assertFalse(Coord.GetSevenPar(points, ConvertEnum.Onetouch, ProjectionEnum.Guas3, proj, A84, F84, A80, F80, none));
    }

    @Test
    public void sevenParametersWithOnePairAreATranslationAndNeedAPair() {
        ZHDPT s = new ZHDPT(), d = new ZHDPT();
        s.X = -2850017.4720;
        s.Y = 4690744.5225;
        s.Z = 3237959.9725;
        d.X = -2850023.9497;
        d.Y = 4680915.4702;
        d.Z = 3237036.8089;
        ZHDSevenPar expected = new ZHDSevenPar();
        // With one pair, the expected result is only the shift d − s, for example DY =
        // 4680915.4702 − 4690744.5225 = −9829.0523.
        expected.setDX(d.X - s.X);
        expected.setDY(d.Y - s.Y);
        expected.setDZ(d.Z - s.Z);
        RefObject<ZHDSevenPar> solved = new RefObject<ZHDSevenPar>(new ZHDSevenPar());
        assertTrue(Coord.GetSevenPar_Bursa(1, new ZHDPT[] { s }, new ZHDPT[] { d }, solved));
        assertSeven(expected, solved.argvalue, 1e-6);
        // A pair count of zero must fail.
        assertFalse(clib.GetSevenPar(0, new ZHDPT[0], new ZHDPT[0], solved));
    }

    @Test
    public void fourParametersFromPointsAndTheirBranches() {
        ZHDFourPar known = new ZHDFourPar();
        known.setDX(-120.5);
        known.setDY(310.25);
        known.setT(0.0021);
        known.setK(1.000015);
        double[][] src = { { 4893100, 523900 }, { 4894200, 525100 }, { 4892000, 526300 } };
        ZHDCalusFour[] points = new ZHDCalusFour[src.length];
        for (int i = 0; i < src.length; i++) {
            ZHDCalusFour p = points[i] = new ZHDCalusFour();
            // Assigns SX and SY and seeds the in-out refs in one expression, so xtox overwrites x
            // and y with the transformed target.
            RefObject<Double> x = ref(p.SX = src[i][0]), y = ref(p.SY = src[i][1]);
            Coord.xtox(known, x, y);
            p.DX = x.argvalue;
            p.DY = y.argvalue;
        }
        RefObject<ZHDFourPar> solved = new RefObject<ZHDFourPar>(new ZHDFourPar());
        assertTrue(Coord.GetFourPar(points, 3, solved));
        assertEquals(known.getDX(), solved.argvalue.getDX(), 1e-4);
        assertEquals(known.getDY(), solved.argvalue.getDY(), 1e-4);
        assertEquals(known.getT(), solved.argvalue.getT(), 1e-11);
        assertEquals(known.getK(), solved.argvalue.getK(), 1e-11);

        // With a count of 1 only the first pair is used, giving a translation with exactly zero
        // rotation and unit scale.
        assertTrue(Coord.GetFourPar(points, 1, solved));
        assertEquals(points[0].DX - points[0].SX, solved.argvalue.getDX(), 1e-9);
        assertEquals(points[0].DY - points[0].SY, solved.argvalue.getDY(), 1e-9);
        assertEquals(0, solved.argvalue.getT(), 0);
        assertEquals(1, solved.argvalue.getK(), 0);
        // 重合的点对与一对点相同，只求平移
        ZHDCalusFour[] same = new ZHDCalusFour[3];
        for (int i = 0; i < same.length; i++) {
            ZHDCalusFour p = same[i] = new ZHDCalusFour();
            p.SX = 3987654.321;
            p.SY = 512345.678;
            p.DX = 3987612.5;
            p.DY = 512399.25;
        }
        assertTrue(Coord.GetFourPar(same, 3, solved));
        // The translation is target minus source: 3987612.5 − 3987654.321 = −41.821 and 512399.25
        // − 512345.678 = 53.572.
        assertEquals(-41.821, solved.argvalue.getDX(), 1e-6);
        assertEquals(53.572, solved.argvalue.getDY(), 1e-6);
        assertEquals(0, solved.argvalue.getT(), 0);
        assertEquals(1, solved.argvalue.getK(), 0);
        // A point count of zero must fail.
        assertFalse(Coord.GetFourPar(points, 0, solved));
    }

    @Test
    public void heightFitRecoversEachModelAndNeedsEnoughPoints() {
        // Z − H = 12 + 0.001·dx − 0.002·dy + 1e-7·dx² + 2e-7·dx·dy − 3e-7·dy²，绕点集重心
        double[][] xy = { { 0, 0 }, { 1000, 0 }, { 0, 1000 }, { 1000, 1000 }, { 500, 200 }, { 200, 800 }, { 700, 600 } };
        // Centroid of the local offsets: x sums to 0+1000+0+1000+500+200+700 = 3400 and y to 3600,
        // each divided by 7.
        double x0 = 3400d / 7, y0 = 3600d / 7;
        ZHDCalusH[] points = new ZHDCalusH[xy.length];
        for (int i = 0; i < xy.length; i++) {
            ZHDCalusH p = points[i] = new ZHDCalusH();
            p.X = 4893000 + xy[i][0];
            p.Y = 524000 + xy[i][1];
            double dx = xy[i][0] - x0, dy = xy[i][1] - y0;
            // H differs per point, so only the difference Z − H carries the formula the fit must
            // recover.
            p.H = 400 + i;
            p.Z = p.H + 12 + 0.001 * dx - 0.002 * dy + 1e-7 * dx * dx + 2e-7 * dx * dy - 3e-7 * dy * dy;
        }
        RefObject<ZHDHFixPar> fit = new RefObject<ZHDHFixPar>(new ZHDHFixPar());
        assertTrue(Coord.GetHFixPar(points, 7, HFixEnum.Curve, fit));
        ZHDHFixPar p = fit.argvalue;
        // The fitted origin is expected at the centroid of the control points in full coordinates.
        assertEquals(4893000 + x0, p.getX0(), 1e-6);
        assertEquals(524000 + y0, p.getY0(), 1e-6);
        assertEquals(12, p.getA(), 1e-8);
        assertEquals(0.001, p.getB(), 1e-11);
        assertEquals(-0.002, p.getC(), 1e-11);
        assertEquals(1e-7, p.getD(), 1e-13);
        assertEquals(2e-7, p.getE(), 1e-13);
        assertEquals(-3e-7, p.getF(), 1e-13);
        for (ZHDCalusH q : points)
            assertEquals(q.Z - q.H, clib.HFixCalus(HFixEnum.Curve.getValue(), p, q.X, q.Y), 1e-8);

        // 常数模型为平均值
        assertTrue(Coord.GetHFixPar(points, 1, HFixEnum.Constant, fit));
        // With one point the mean is simply that point's Z − H.
        assertEquals(points[0].Z - points[0].H, fit.argvalue.getA(), 1e-9);
        // Two points are too few for the plane model, five are too few for the six curve
        // coefficients, and zero points fail even for the constant model.
        assertFalse(Coord.GetHFixPar(points, 2, HFixEnum.Pane, fit));
        assertFalse(Coord.GetHFixPar(points, 5, HFixEnum.Curve, fit));
        assertFalse(Coord.GetHFixPar(points, 0, HFixEnum.Constant, fit));
    }
}
