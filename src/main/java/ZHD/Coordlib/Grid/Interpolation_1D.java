/*
 * Estimates one correction value at a point (B, L) from a binary grid file by reading the 4x4
 * block of nodes around it and passing them to BSplineInterpolation. doInterpolation first reads a
 * seed and a flag from the last 16 bytes and may build an offset table. It then calls loadArrays,
 * which parses the 48-byte header at the start of the file and fills the shared nc (node numbers)
 * and ff (polynomial terms) arrays. Node values are read, corrected by the offsets and checked for
 * the outside marker before the result goes to shift_value1. Each call reports 0 for success or -1
 * for any failure, and getShift_value1 is only meaningful after a 0.
 */
package ZHD.Coordlib.Grid;

import ZHD.Coordlib.struct.rand;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class Interpolation_1D implements Serializable {

    /**
     * When set by the caller, this open file is used instead of opening fileName, and it is left
     * open after each call so it can be reused.
     */
    public RandomAccessFile memfs = null;
    /**
     * Offsets subtracted from node values, picked by node number modulo 100; all zero unless the
     * trailer flag is 1.
     */
    private double[] delta = new double[100];
    private double B;
    private double L;
    private double shift_value1;
    private String fileName;

    /**
     * Slot 0 of nc and ff is unused; slots 1 to 16 hold the 1-based node numbers of the 4x4 block
     * and the matching terms xk^i*yk^j.
     */
    protected long[] nc = new long[17];
    protected double[] ff = new double[17];

    /**
     * The first argument becomes the north coordinate B and the second the east coordinate L, the
     * reverse of the order in Interpolation_2D's constructor.
     */
    public Interpolation_1D(double cphi, double cla, String cfileName) {

        this.B = cphi;
        this.L = cla;
        this.fileName = cfileName;
    }

    public final double getShift_value1() {
        return shift_value1;
    }

    /**
     * Returns 0 and fills nc and ff only when the point lies strictly more than one grid step
     * inside every edge, otherwise -1; any exception while reading also gives -1. L is normalized
     * in place, so the field can change across calls.
     */
    protected final int loadArrays(RandomAccessFile fs) {
        int error = 0;
        try {
            fs.seek(0);
            double minE = ZHDBINHead.myReadDouble(fs);
            double maxE = ZHDBINHead.myReadDouble(fs);
            double minN = ZHDBINHead.myReadDouble(fs);
            double maxN = ZHDBINHead.myReadDouble(fs);
            double stepE = ZHDBINHead.myReadDouble(fs);
            double stepN = ZHDBINHead.myReadDouble(fs);

            // Brings L into 0..360 with a single shift, e.g. -10 becomes 350; a value more than
            // one turn out is shifted only once.
            if (L < 0.0)
                L += 360d;
            else if (L > 360.0) {
                L -= 360d;
            }
            // A grid starting west of 0 is moved by a full turn to match the normalized L, e.g.
            // minE -20 and maxE 20 become 340 and 380.
            if (minE < 0d) {
                minE += 360;
                maxE += 360;
            }

            // Nodes per row; the extra 0.05 keeps a quotient like 19.9999 from truncating to 19,
            // so a 0..10 grid with step 0.5 gives 21.
            long nrjx = (long) (((maxE - minE) / stepE) + 1d + 0.05);
            // The one-step margin keeps the block, zero-based columns nodcolx-1 to nodcolx+2 and
            // rows nodliny-1 to nodliny+2, inside the grid.
            if (L > minE + stepE && L < maxE - stepE && B > minN + stepN && B < maxN - stepN) {

                long nodcolx = Math.abs((long) ((L - minE) / stepE));
                long nodliny = Math.abs((long) ((B - minN) / stepN));

                // xk and yk end as the point's fraction of a cell past the lower-left node, e.g.
                // minE 0, step 0.5 and L 2.3 give nodcolx 4 and xk 0.6.
                double xk = minE + nodcolx * stepE;
                double yk = minN + nodliny * stepN;

                xk = (L - xk) / stepE;
                yk = (B - yk) / stepN;

                ff[1] = 1.0;
                ff[2] = xk;
                ff[3] = xk * xk;
                ff[4] = xk * xk * xk;
                ff[5] = yk;
                ff[6] = xk * yk;
                ff[7] = xk * xk * yk;
                ff[8] = xk * xk * xk * yk;
                ff[9] = yk * yk;
                ff[10] = xk * yk * yk;
                ff[11] = xk * xk * yk * yk;
                ff[12] = xk * xk * xk * yk * yk;
                ff[13] = yk * yk * yk;
                ff[14] = xk * yk * yk * yk;
                ff[15] = xk * xk * yk * yk * yk;
                ff[16] = xk * xk * xk * yk * yk * yk;

                // Node numbers are 1-based and row-major: nc[6] is the lower-left cell corner,
                // nc[7] its east neighbour, and nc[10] and nc[11] the corners one row up.
                nc[1] = (nodliny - 1) * nrjx + nodcolx;
                nc[2] = (nodliny - 1) * nrjx + nodcolx + 1;
                nc[3] = (nodliny - 1) * nrjx + nodcolx + 2;
                nc[4] = (nodliny - 1) * nrjx + nodcolx + 3;
                nc[5] = (nodliny) * nrjx + nodcolx;
                nc[6] = (nodliny) * nrjx + nodcolx + 1;
                nc[7] = (nodliny) * nrjx + nodcolx + 2;
                nc[8] = (nodliny) * nrjx + nodcolx + 3;
                nc[9] = (nodliny + 1) * nrjx + nodcolx;
                nc[10] = (nodliny + 1) * nrjx + nodcolx + 1;
                nc[11] = (nodliny + 1) * nrjx + nodcolx + 2;
                nc[12] = (nodliny + 1) * nrjx + nodcolx + 3;
                nc[13] = (nodliny + 2) * nrjx + nodcolx;
                nc[14] = (nodliny + 2) * nrjx + nodcolx + 1;
                nc[15] = (nodliny + 2) * nrjx + nodcolx + 2;
                nc[16] = (nodliny + 2) * nrjx + nodcolx + 3;
            } else {
                error = -1;
            }
        } catch (Exception ioe) {
            error = -1;
        }
        return error;
    }

    /**
     * Returns 0 with shift_value1 set, or -1 if the file is missing, the point is out of range, a
     * node carries an outside marker, or reading fails.
     */
    public final int doInterpolation() {
        try {
            int error = 0;
            double[] az = new double[17];

            double password, indicator;
            double value = 0.0;
            int ii;

            RandomAccessFile fs;
            boolean outside = false;

            if (memfs != null) {
                fs = memfs;
            } else {
                if (!(new File(fileName).exists())) {
                    return -1;
                }
                fs = new RandomAccessFile(new File(fileName), "r");
            }
            try {
                // the trailer holds the seed and a flag telling whether grid values are offset
                fs.seek(fs.length() - 16);
                password = ZHDBINHead.myReadDouble(fs);
                indicator = ZHDBINHead.myReadDouble(fs);
                // Assigns the trailer value to the static rand.r before the 100 draws from
                // rand.NextInt.
                rand.r = password;
                // A fresh array on each call means a flag other than 1 leaves every offset at
                // zero, even if an earlier call filled them.
                delta = new double[100];
                if (indicator == 1) for (int i = 0; i < 100; i++)
                    delta[i] = rand.NextInt(99999);

                error = loadArrays(fs);
                if (error == 0) {
                    for (ii = 1; ii <= 16; ii++) {
                        // Node n is stored as one 8-byte value at offset 48 + (n-1)*8, after the
                        // six header doubles.
                        fs.seek(((nc[ii] - 1) * 8) + 48);

                        value = ZHDBINHead.myReadDouble(fs) - delta[(int) ((nc[ii] - 1L)%100L)];

                        // A value rounding to 999, or exactly -999.999, marks a node outside the
                        // grid's coverage; a single such node fails the whole interpolation.
                        if (Math.round(value) == 999 || value == -999.999)
                            outside = true;
                        az[ii] = value;
                    }
                    if (outside) {
                        if (fs != memfs) fs.close();
                        return -1;
                    } else {

                        BSplineInterpolation bsi = new BSplineInterpolation();

                        bsi.doBSInterpolation(ff, az);
                        shift_value1 = bsi.getShift_value();


                    }
                } else {
                    return -1;
                }
            } catch (Exception e) {
                if (fs != memfs) fs.close();
                return -1;
            } finally {
                if (fs != memfs) fs.close();  //调用者给的内存文件留给下次插值
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }



    /**
     * Returns whichever of the four central corners is nearest the point by testing each fraction
     * against 0.5, e.g. xk 0.6 and yk 0.2 pick az[7].
     */
    private double GetNearEast(double[] ff, double[] az) {
        double x = ff[2];
        double y = ff[5];
        if (x > 0.5) {
            if (y > 0.5) {
                return az[11];
            } else {
                return az[7];
            }
        } else {
            if (y > 0.5) {
                return az[10];
            } else {
                return az[6];
            }
        }
    }

    /**
     * Bilinear blend of the four central corners; at xk 0, yk 0 it gives az[6] and at xk 1, yk 0
     * it gives az[7].
     */
    private double GetBiLinear(double[] ff, double[] az) {
        double x = ff[2];
        double y = ff[5];
        double f1 = az[6];
        double f2 = az[7];
        double f3 = az[10];
        double f4 = az[11];

        return (f1 + (f2 - f1) * x + (f3 - f1) * y + (f1 - f2 - f3 + f4) * x * y);
    }
}
