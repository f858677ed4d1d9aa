/*
 * Estimates an east and a north correction at the point (L, B) from a binary grid whose nodes each
 * store two values, using the 4x4 block of nodes around the point. doInterpolation opens the file
 * and calls loadArrays, which parses the 48-byte header and fills the shared nc and ff arrays. It
 * then reads both values for all 16 nodes and runs BSplineInterpolation once per component. Unlike
 * Interpolation_1D, it does no longitude wrapping, applies no trailer offsets and always opens and
 * closes its own file. A return of 0 means both getters hold fresh results, and -1 means some step
 * failed.
 */
package ZHD.Coordlib.Grid;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class Interpolation_2D implements Serializable {

    private double B;
    private double L;
    private double shift_value_E;
    private double shift_value_N;
    private double shift_value1;
    private String fileName;

    /**
     * Slot 0 is unused; slots 1 to 16 hold the 1-based node numbers of the block and the terms
     * xk^i*yk^j, shared between loadArrays and doInterpolation.
     */
    protected long[] nc = new long[17];
    protected double[] ff = new double[17];

    /**
     * Returns 0 only when L and B lie strictly more than one step inside every header bound, so
     * the block from zero-based column nodcolx-1 to nodcolx+2 and row nodliny-1 to nodliny+2 fits;
     * coordinates are compared as given, without wrapping.
     */
    protected final int loadArrays(RandomAccessFile fs){
        int error = 0;
        try {
            fs.seek(0);
            double minE = ZHDBINHead.myReadDouble(fs);
            double maxE = ZHDBINHead.myReadDouble(fs);
            double minN = ZHDBINHead.myReadDouble(fs);
            double maxN = ZHDBINHead.myReadDouble(fs);
            double stepE = ZHDBINHead.myReadDouble(fs);
            double stepN = ZHDBINHead.myReadDouble(fs);

            // The 0.05 absorbs floating-point shortfall, e.g. (10-0)/0.5 gives 20, and adding 1.05
            // truncates to 21 nodes per row.
            long nrjx = (long) ((maxE - minE)/stepE + 1 + 0.05);
            if (L > minE + stepE &&  L < maxE - stepE && B > minN + stepN &&  B < maxN - stepN)
            {
                long nodcolx = Math.abs((long) ((L - minE)/stepE));
                long nodliny = Math.abs((long) ((B - minN)/stepN));

                double xk = minE + nodcolx*stepE;
                double yk = minN + nodliny*stepN;

                // Fractions of a cell past the lower-left node, in 0..1; e.g. B 4.75 with minN 0
                // and step 0.5 gives nodliny 9 and yk 0.5.
                xk= (L - xk)/stepE;
                yk= (B - yk)/stepN;

                ff[1]=1.0;
                ff[2]=xk;
                ff[3]=xk*xk;
                ff[4]=xk*xk*xk;
                ff[5]=yk;
                ff[6]=xk*yk;
                ff[7]=xk*xk*yk;
                ff[8]=xk*xk*xk*yk;
                ff[9]=yk*yk;
                ff[10]=xk*yk*yk;
                ff[11]=xk*xk*yk*yk;
                ff[12]=xk*xk*xk*yk*yk;
                ff[13]=yk*yk*yk;
                ff[14]=xk*yk*yk*yk;
                ff[15]=xk*xk*yk*yk*yk;
                ff[16]=xk*xk*xk*yk*yk*yk;

                // nc[6] is the node at or before the point in both directions; the order of these
                // assignments does not matter, as each entry is independent.
                nc[6]=nodliny*nrjx+nodcolx+1;
                nc[1]=(nodliny-1)*nrjx+nodcolx;
                nc[2]=(nodliny-1)*nrjx+nodcolx+1;
                nc[3]=(nodliny-1)*nrjx+nodcolx+2;
                nc[4]=(nodliny-1)*nrjx+nodcolx+3;
                nc[5]=(nodliny)*nrjx+nodcolx;
                nc[7]=(nodliny)*nrjx+nodcolx+2;
                nc[8]=(nodliny)*nrjx+nodcolx+3;
                nc[9]=(nodliny+1)*nrjx+nodcolx;
                nc[10]=(nodliny+1)*nrjx+nodcolx+1;
                nc[11]=(nodliny+1)*nrjx+nodcolx+2;
                nc[12]=(nodliny+1)*nrjx+nodcolx+3;
                nc[13]=(nodliny+2)*nrjx+nodcolx;
                nc[14]=(nodliny+2)*nrjx+nodcolx+1;
                nc[15]=(nodliny+2)*nrjx+nodcolx+2;
                nc[16]=(nodliny+2)*nrjx+nodcolx+3;
            }
            else {
                error = -1;
            }
        } catch (IOException e) {
            error = -1;
        }

        return error;
    }

    /**
     * Takes east first and then north, the opposite order to Interpolation_1D.
     */
    public Interpolation_2D(double cEast, double cNorth, String cfileName) {
        this.B = cNorth;
        this.L = cEast;
        this.fileName = cfileName;
    }

    public final double getShift_value_E() {
        return shift_value_E;
    }

    public final double getShift_value_N() {return shift_value_N;}

    /**
     * Returns 0 with both components set, or -1 when the file cannot be opened, the point is out
     * of range, any node is marked outside, or a read fails; on -1 the fields keep their earlier
     * values.
     */
    public final int doInterpolation(){
        try {
            int error = 0;
            double[] ax = new double[17];
            double[] ay = new double[17];

            double value = 0.0;
            int ii;

            boolean outside = false;
            // A missing file surfaces here as a FileNotFoundException, which the outer catch
            // prints and turns into -1.
            RandomAccessFile fs = new RandomAccessFile(new File(fileName),"r");
            try {
                error = loadArrays(fs);
                if (error ==  0) {
                    // each node stores an east and a north value, 8 bytes each, after a 48-byte header
                    for (ii=1;ii<=16;ii++) {
                        fs.seek(nc[ii]*16-16+48);
                        value = ZHDBINHead.myReadDouble(fs);
                        // Truncation, not rounding, is used here, so anything from 999.0 up to
                        // just under 1000 counts as the outside marker; either component alone
                        // fails the point.
                        if ((int) value == 999)
                            outside = true;
                        ax[ii] = value;

                        fs.seek(nc[ii]*16-8+48);
                        value = ZHDBINHead.myReadDouble(fs);
                        if ((int) value == 999)
                            outside = true;
                        ay[ii] = value;
                    }
                    if (outside) {
                        fs.close();
                        return -1;
                    }
                    else {
                        BSplineInterpolation bsi = new BSplineInterpolation();

                        // The same bsi and ff serve both components, so the east result must be
                        // read before the second call replaces it.
                        bsi.doBSInterpolation(ff,ax);
                        shift_value_E = bsi.getShift_value();

                        bsi.doBSInterpolation(ff,ay);
                        shift_value_N = bsi.getShift_value();
                    }
                }
                else {
                    return -1;
                }
            } catch (IOException e) {
                fs.close();
                return -1;
            } finally {
                fs.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Picks the central corner nearest the point: a fraction above 0.5 moves to the east (az[7])
     * or north (az[10]) neighbour, and both together give az[11].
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
     * Bilinear blend of the four central corners using only xk and yk; at the cell centre, 0.5 and
     * 0.5, it returns their plain average.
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
