/*
 * Computes grid-based corrections from a binary grid file described by a head object: one height
 * correction at a position given in radians, or a north/east correction pair at a position given
 * as X/Y. Model 4 hands the position and file path to Interpolation_1D or Interpolation_2D. Models
 * 1 to 3 check the grid limits, then run bilinear, biquadratic or bicubic-spline interpolation.
 * Each of those interpolators opens the file read-only, reads neighbouring node values through
 * head.GetValueAt and closes the file. The value 999 is shared as a sentinel both for node values
 * without data and for caught read failures, and the public methods turn it into 0 (height) or -1
 * (horizontal).
 */
package ZHD.Coordlib.Grid;

import com.zhd.core.data.RefObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

/**
 * Has only static methods and no fields, so no state is shared between calls.
 */
public class Grid implements Serializable {
/// 根据BIN格式文件计算给定位置处的高（用于BLH）

public static double GridFixHeight(final ZHDBINHead head, final double dB, final double dL) {
  // A NaN latitude or longitude gives a correction of 0 rather than letting NaN spread into the
  // result.
  if (Double.isNaN(dB))
    return 0.0;
  if (Double.isNaN(dL))
    return 0.0;
  double dFixH = 0.0;

  // Model 4 skips the range check below and passes degrees (radians ×180/π) and the file path to
  // Interpolation_1D; any nonzero error code leaves the result at 0.
  if (head.getModel() == 4) {
    int error;

    Interpolation_1D int1D = new Interpolation_1D(dB / Math.PI * 180,
        dL / Math.PI * 180, head.FilePath);
    error = int1D.doInterpolation();
    if (error == 0) {
      dFixH = int1D.getShift_value1();
    }
    return dFixH;
  }

  // The limits are compared in degrees, and negative longitudes are moved into 0..360 (for example
  // -75° becomes 285°), so the longitude limits must use that range.
  double dBD = dB * 180.0 / Math.PI;
  double dLD = dL * 180.0 / Math.PI;
  if (dLD < 0.0)
    dLD += 360.0;

  //不在范围内
  if (dBD > head.getGLAMX() || dBD < head.getGLAMN() || dLD > head.getGLOMX() || dLD < head.getGLOMN())
    return 0;

  // Height uses dimention 1; any model other than 1 to 3 leaves dFixH at 0.
  switch (head.getModel()) {
    case 1:
      dFixH = Bilinear(head, dBD, dLD, 1, 1);
      break;
    case 2:
      dFixH = Biquadratic(head, dBD, dLD, 1, 1);
      break;
    case 3:
      dFixH = Bispline(head, dBD, dLD, 1, 1);
      break;
    default:
      break;
  }
  if (Math.abs(dFixH - 999) < 0.001)  //无效值999（无数据或读文件失败）：不改正
    dFixH = 0;

  return dFixH;
}

/// 根据BIN格式文件计算给定位置处的水平改正数（dNorth, dEast），成功返回0，失败返回-1

public static double GridFixXY(final ZHDBINHead head, final double X, final double Y, RefObject<Double> dEast, RefObject<Double> dNorth) {

    // X and Y are used without unit conversion; X is checked against the latitude limits
    // (GLAMN/GLAMX) and Y against the longitude limits. A NaN returns -1 without touching dEast or
    // dNorth.
    if (Double.isNaN(X))
      return -1;
    if (Double.isNaN(Y))
      return -1;


  if (head.getModel() == 4) {
    int error;
    // Interpolation_2D receives Y before X; on success both outputs are written, and the range
    // check below never runs for model 4.
    Interpolation_2D int2D = new Interpolation_2D(Y, X, head.FilePath);
    error = int2D.doInterpolation();
    if (error == 0) {
      dNorth.argvalue = int2D.getShift_value_N();
      dEast.argvalue = int2D.getShift_value_E();
      return 0;
    } else {
      return -1;
    }
  }


  //不在范围内
  if (X > head.getGLAMX() || X < head.getGLAMN() || Y > head.getGLOMX() || Y < head.getGLOMN())
    return -1;

  // Each component is a separate interpolation call (col 1 north, col 2 east), and each call opens
  // the grid file again.
  switch (head.getModel()){
    case 1:
      dNorth.argvalue = (double) Bilinear(head, X, Y, 2, 1);
      dEast.argvalue = (double) Bilinear(head, X, Y, 2, 2);
      break;
    case 2:
      dNorth.argvalue = (double) Biquadratic(head, X, Y, 2, 1);
      dEast.argvalue = (double) Biquadratic(head, X, Y, 2, 2);
      break;
    case 3:
      dNorth.argvalue = (double) Bispline(head, X, Y, 2, 1);
      dEast.argvalue = (double) Bispline(head, X, Y, 2, 2);
      break;
    default:
      break;
  }
  // If either component equals the sentinel, the whole pair fails, but both outputs have already
  // been overwritten.
  if (Math.abs(dNorth.argvalue - 999) < 0.001 || Math.abs(dEast.argvalue - 999) < 0.001)  //无效值999（无数据或读文件失败）
    return -1;

  return 0;
}

/// <summary>
/// 双线性插值
/// </summary>
/// <param name="dimention">1为高度，2为水平</param>
/// <param name="col">1为指北，2为指东</param>

private static float Bilinear(final ZHDBINHead head, final double dB, final double dL, final int dimention, final int col) {
  try {
    //以下都是关于lon/lat的计算
    float dFix = 0;
    // Rounding to the nearest node and then stepping back when the point lies below it gives the
    // cell's lower-left node. Example: GLAMN=30, DLA=0.5, dB=31.4 gives (1.4/0.5+0.5)=3.3, so row
    // 3 at 31.5; since 31.4<31.5 the row becomes 2.
    int nCentRow = (int)((dB - head.getGLAMN()) / head.getDLA() + 0.5);                  // row number of the center point
    int nCentCol = (int)((dL - head.getGLOMN()) / head.getDLO() + 0.5);                  // column number of the center point

    double dCentLat = head.getGLAMN() + nCentRow * head.getDLA();
    double dCentLon = head.getGLOMN() + nCentCol * head.getDLO();

    if (dB - dCentLat < 0) nCentRow--;
    if (dL - dCentLon < 0) nCentCol--;

    // On the last row or column, row+1 would fall outside the grid; stepping back keeps the 2x2
    // block inside, and xx then equals DLA, so all the weight sits on the far nodes.
    if (nCentRow == (head.getNLA() - 1)) nCentRow--;
    if (nCentCol == (head.getNLO() - 1)) nCentCol--;

//读取网格点值

    float f1, f2, f3, f4;
    RandomAccessFile bReader = new RandomAccessFile(head.FilePath, "r");
    try {
      // f1 is the lower-left node, f2 is one column east, f3 is one row north, and f4 is the
      // diagonal node.
      f1 = head.GetValueAt(bReader, nCentRow, nCentCol, dimention, col);
      f2 = head.GetValueAt(bReader, nCentRow, nCentCol + 1, dimention, col);   //col只有在dimention=2时有用
      f3 = head.GetValueAt(bReader, nCentRow + 1, nCentCol, dimention, col);
      f4 = head.GetValueAt(bReader, nCentRow + 1, nCentCol + 1, dimention, col);
    } finally {
      bReader.close();
    }
    double xx, yy;
    // xx and yy are degree offsets from the lower-left node, normally within 0..DLA and 0..DLO.
    xx = dB - (head.getGLAMN() + nCentRow * head.getDLA());
    yy = dL - (head.getGLOMN() + nCentCol * head.getDLO());

    //计算改正数
    dFix = (float) (f1 + (f2 - f1) * yy / head.getDLO() + (f3 - f1) * xx / head.getDLA() + (f1 - f2 - f3 + f4) * xx * yy / (head.getDLA() * head.getDLO()));
    return dFix;
  } catch (IOException e) {
    e.printStackTrace();
  }
  // Reached only after an IOException from opening or reading the file; other exceptions
  // propagate.
  return 999;
}


/// <summary>
/// 双二次插值（3x3格网点）
/// </summary>

private static float Biquadratic(final ZHDBINHead head, final double dB, final double dL, final int dimention, final int col) {
  try {
    float dFixH = 0;
    // The nearest node becomes the centre of a 3x3 block; at an edge the centre moves one node
    // inward so all nine neighbours exist.
    int nCentRow = (int)((dB - head.getGLAMN()) / head.getDLA() + 0.5);                  // row number of the center point
    int nCentCol = (int)((dL - head.getGLOMN()) / head.getDLO() + 0.5);                  // column number of the center point

    double dCentLat = head.getGLAMN() + nCentRow * head.getDLA();
    double dCentLon = head.getGLOMN() + nCentCol * head.getDLO();

    if (nCentRow == 0) nCentRow++;
    if (nCentRow == (head.getNLA() - 1)) nCentRow--;
    if (nCentCol == 0) nCentCol++;
    if (nCentCol == (head.getNLO() - 1)) nCentCol--;

    //读取网格点值
    float f1, f2, f3, f4, f5, f6, f7, f8, f9;
    RandomAccessFile bReader = new RandomAccessFile(head.FilePath, "r");
    try {
      f1 = head.GetValueAt(bReader, nCentRow - 1, nCentCol - 1, dimention, col);
      f2 = head.GetValueAt(bReader, nCentRow - 1, nCentCol, dimention, col);
      f3 = head.GetValueAt(bReader, nCentRow - 1, nCentCol + 1, dimention, col);
      f4 = head.GetValueAt(bReader, nCentRow, nCentCol - 1, dimention, col);
      f5 = head.GetValueAt(bReader, nCentRow, nCentCol, dimention, col);
      f6 = head.GetValueAt(bReader, nCentRow, nCentCol + 1, dimention, col);
      f7 = head.GetValueAt(bReader, nCentRow + 1, nCentCol - 1, dimention, col);
      f8 = head.GetValueAt(bReader, nCentRow + 1, nCentCol, dimention, col);
      f9 = head.GetValueAt(bReader, nCentRow + 1, nCentCol + 1, dimention, col);
    } finally {
      bReader.close();
    }

    double xx, yy;
    // Positions are measured in grid steps from the block's first node, so the centre node sits at
    // 1 and values lie between 0 and 2. Here xx runs along longitude and yy along latitude, the
    // reverse of Bilinear.
    xx = (dL - (head.getGLOMN() + (nCentCol - 1) * head.getDLO())) / head.getDLO();
    yy = (dB - (head.getGLAMN() + (nCentRow - 1) * head.getDLA())) / head.getDLA();

    //计算改正数
    float fx1 = qfit(xx, f1, f2, f3);
    float fx2 = qfit(xx, f4, f5, f6);
    float fx3 = qfit(xx, f7, f8, f9);
    dFixH = qfit(yy, fx1, fx2, fx3);
    return dFixH;
  } catch (IOException e) {
    e.printStackTrace();
  }
  return 999;
}


/// <summary>
/// 双三次样条插值（5x5格网点，遇到无效值999时退回3x3格网点）
/// </summary>

private static float Bispline(final ZHDBINHead head, final double dB, final double dL, final int dimention, final int col) {
  try {
    float dFixH = 0;
    // The nearest node becomes the centre of a 5x5 block. The paired checks run in sequence, so
    // row 0 becomes 1 and then 2, keeping the centre at least two nodes from every edge.
    int nCentRow = (int)((dB - head.getGLAMN()) / head.getDLA() + 0.5);                  // row number of the center point
    int nCentCol = (int)((dL - head.getGLOMN()) / head.getDLO() + 0.5);                  // column number of the center point

    double dCentLat = head.getGLAMN() + nCentRow * head.getDLA();
    double dCentLon = head.getGLOMN() + nCentCol * head.getDLO();

    // The unclamped centre is kept so the 3x3 fallback can redo the clamp with one-node margins.
    boolean bFive = true;
    int nOldRow = nCentRow;                 //保存原数据
    int nOldCol = nCentCol;

    if (nCentRow == 0) nCentRow++;
    if (nCentRow == 1) nCentRow++;
    if (nCentRow == (head.getNLA() - 1)) nCentRow--;
    if (nCentRow == (head.getNLA() - 2)) nCentRow--;
    if (nCentCol == 0) nCentCol++;
    if (nCentCol == 1) nCentCol++;
    if (nCentCol == (head.getNLO() - 1)) nCentCol--;
    if (nCentCol == (head.getNLO() - 2)) nCentCol--;

    //读取网格点值
    RandomAccessFile bReader = new RandomAccessFile(head.FilePath, "r");
    try {
      float v = 0;
      // bFive turns false if any of the 25 nodes holds the sentinel.
      for (int i = 1; i < 6; ++i) {
        for (int j = 1; j < 6; ++j) {
          v = head.GetValueAt(bReader, nCentRow + i - 3, nCentCol + j - 3, dimention, col);
          if (Math.abs(v - 999) < 0.001) {
            bFive = false;
            break;
          }
        }
      }

      if (bFive) {
        //需要参与计算的格网
        float x1a[] = new float[6];
        float x2a[] = new float[6];
        int m = 5;
        int n = 5;
        float ya[][] = new float[6][6];
        float y2a[][] = new float[6][6];

        //存储格网点的经纬度
        for (int i = 1; i < 6; ++i) {
          x1a[i] = (float) (head.getGLAMN() + (nCentRow + i - 3) * head.getDLA());
          x2a[i] = (float) (head.getGLOMN() + (nCentCol + i - 3) * head.getDLO());
        }

        //存储高程异常
        for (int i = 1; i < 6; ++i) {
          for (int j = 1; j < 6; ++j) {
            v = head.GetValueAt(bReader, nCentRow + i - 3, nCentCol + j - 3, dimention, col);
            ya[i][j] = v;
          }
        }

        //计算改正数
        splie2(x1a, x2a, ya, m, n, y2a);
        RefObject<Float> dFixRef = new RefObject(dFixH);
        splin2(x1a, x2a, ya, y2a, m, n, (float) dB, (float) dL, dFixRef);
        dFixH = dFixRef.argvalue;
        return dFixH;
      } else {

        // The fallback restarts from the unclamped centre and only needs one-node margins for a
        // 3x3 block.
        nCentRow = nOldRow;
        nCentCol = nOldCol;
        if (nCentRow == 0) nCentRow++;
        if (nCentRow == (head.getNLA() - 1)) nCentRow--;
        if (nCentCol == 0) nCentCol++;
        if (nCentCol == (head.getNLO() - 1)) nCentCol--;

        boolean bHit = false;
        for (int i = 1; i < 4; i++) {
          for (int j = 1; j < 4; j++) {
            v = head.GetValueAt(bReader, nCentRow + i - 2, nCentCol + j - 2, dimention, col);
            if (Math.abs(v - 999) < 0.001) {
              bHit = true;
            }
          }
        }

        if (bHit)//如果取到了999，那么将中心点移动到距离计算点最近的可用近邻点上
        {
          bHit = false;
          // If the centre node itself has no data, no neighbour search is tried and the sentinel
          // is returned.
          v = head.GetValueAt(bReader, nCentRow, nCentCol, dimention, col);
          if (Math.abs(v - 999) < 0.001) {
            return 999;
          }

          int nGoodRow[] = new int[9];    //近邻点的行号
          int nGoodCol[] = new int[9];    //近邻点的列号
          int nGoodCount = 0;             //近邻点的个数

          // Each of the nine nodes around the centre is a candidate. It is accepted only if its
          // own 3x3 neighbourhood is fully inside the grid with no sentinel, and it lies within
          // one grid step of the point on both axes.
          for (int i = 1; i < 4; i++) {
            for (int j = 1; j < 4; j++) {
              int nTempCentRow = nCentRow + i - 2;
              int nTempCentCol = nCentCol + j - 2;
              bHit = false;
              for (int k = 1; k < 4; k++) {
                for (int m = 1; m < 4; m++) {
                  int nVisualRow = nTempCentRow + k - 2;
                  int nVisualCol = nTempCentCol + m - 2;
                  if ((nVisualRow < 0) || (nVisualRow > (head.getNLA() - 1)) || (nVisualCol < 0) || (nVisualCol > (head.getNLO() - 1))) {
                    bHit = true;
                  } else {
                    v = head.GetValueAt(bReader, nVisualRow, nVisualCol, dimention, col);
                    if (Math.abs(v - 999) < 0.001) {
                      bHit = true;
                    }
                  }
                }
              }

              if (!bHit) {
                double dTempLat = head.getGLAMN() + nTempCentRow * head.getDLA();
                double dTempLon = head.getGLOMN() + nTempCentCol * head.getDLO();

                if ((Math.abs(dB - dTempLat) <= head.getDLA()) && (Math.abs(dL - dTempLon) <= head.getDLO())) {
                  nGoodRow[nGoodCount] = nTempCentRow;
                  nGoodCol[nGoodCount] = nTempCentCol;
                  nGoodCount++;
                }
              }
            }
          }

          //没有近邻点
          if (nGoodCount <= 0)
            return 999;

          // The search starts at the squared cell diagonal; only a strictly closer candidate
          // replaces nBest, so ties keep the earlier one and index 0 is the default.
          double dMinS = Math.pow(head.getDLA(), 2) + Math.pow(head.getDLO(), 2);
          int nBest = 0;

          for (int i = 0; i < nGoodCount; i++) {
            double dX = head.getGLAMN() + nGoodRow[i] * head.getDLA() - dB;
            double dY = head.getGLOMN() + nGoodCol[i] * head.getDLO() - dL;
            double dS = Math.pow(dX, 2) + Math.pow(dY, 2);
            if (dS < dMinS) {
              nBest = i;
              dMinS = dS;
            }
          }

          nCentRow = nGoodRow[nBest];
          nCentCol = nGoodCol[nBest];
        }

        // When no sentinel was hit, the clamped nearest centre is used directly; otherwise the
        // chosen neighbour is.
        float[] x1a = new float[4];
        float[] x2a = new float[4];
        int m = 3;
        int n = 3;
        float[][] ya = new float[4][4];
        float[][] y2a = new float[4][4];

        //存储格网点的经纬度
        for (int i = 1; i < 4; ++i) {
          x1a[i] = (float) (head.getGLAMN() + (nCentRow + i - 2) * head.getDLA());
          x2a[i] = (float) (head.getGLOMN() + (nCentCol + i - 2) * head.getDLO());
        }

        //存储高程异常
        for (int i = 1; i < 4; ++i) {
          for (int j = 1; j < 4; ++j) {
            v = head.GetValueAt(bReader, nCentRow + i - 2, nCentCol + j - 2, dimention, col);
            ya[i][j] = v;
          }
        }

        //计算改正数
        splie2(x1a, x2a, ya, m, n, y2a);
        RefObject<Float> dFixRef2 = new RefObject(dFixH);
        splin2(x1a, x2a, ya, y2a, m, n, (float) dB, (float) dL, dFixRef2);
        dFixH = dFixRef2.argvalue;

        return dFixH;
      }
    } finally {
      bReader.close();
    }
  } catch (IOException e) {
    e.printStackTrace();
  }
  // Reached after an IOException; for a sentinel the method has already returned 999 inside the
  // block.
  return 999;
}



/// <summary>
/// 三点二次插值
/// </summary>

private static float qfit(final double x, final float f0, final float f1, final float f2) {
  // Newton forward-difference quadratic through (0,f0), (1,f1) and (2,f2). Example: with f0=1,
  // f1=2, f2=5 and x=1.5, this gives 1+1.5+0.5·1.5·0.5·2=3.25, the value of x²+1.
  double df0, df1, d2f0;
  df0 = f1 - f0;
  df1 = f2 - f1;
  d2f0 = df1 - df0;
  return (float) (f0 + x * df0 + 0.5 * x * (x - 1.0) * d2f0);
}


/// <summary>
/// 三次样条二阶导数（Numerical Recipes in C）
/// </summary>

private static void spline(float[] x, float[] y, final int n, final double yp1, final double ypn,
                           float[] y2)
{
//x从1开始

  float[] u = new float[n];
  // A slope above 9.9e29 selects a natural end with zero second derivative; every caller here
  // passes 1.0e30 for both ends.
  if (yp1 > 9.9E29){
    u[1] = 0.0f;
    y2[1] = 0.0f;
  }
  else{
    y2[1] = -0.5f;
    u[1] = (float) ((3.0/(x[2]-x[1]))*((y[2]-y[1])/(x[2]-x[1])-yp1));
  }
/// The decomposition loop of the tridiagonal algorithm

  for ( int i=2; i<=n-1; i++ ){
    float sig = (x[i]-x[i-1])/(x[i+1]-x[i-1]);
    float p = (float) (sig*y2[i-1] + 2.0);
    y2[i] = (float) ((sig-1.0)/p);
    u[i] = (y[i+1]-y[i])/(x[i+1]-x[i]) - (y[i]-y[i-1])/(x[i]-x[i-1]);
    u[i] = (float) ((6.0*u[i]/(x[i+1]-x[i-1])-sig*u[i-1])/p);
  }

  float qn;
  float un;
  if (ypn > 9.9E29){
    qn = 0.0f;
    un = 0.0f;
  }
  else{
    qn = 0.5f;
    un = (float) ((3.0/(x[n]-x[n-1]))*(ypn-(y[n]-y[n-1])/(x[n]-x[n-1])));
  }
  y2[n] = (float) ((un-qn*u[n-1])/(qn*y2[n-1]+1.0));
  // Back-substitution replaces the factors in y2 with the final second derivatives.
  for ( int k=n-1; k>=1; k-- )
    y2[k] = y2[k]*y2[k+1]+u[k];
  return;
}


/// <summary>
/// 三次样条插值（Numerical Recipes in C）
/// </summary>

private static void splint(float[] xa, final float[] ya, final float[] y2a, final int n, final float x, RefObject<Float> y)
{
  int klo = 1;  // offset = 1
  int khi = n;

  // Bisection narrows klo..khi to the interval holding x, which assumes xa is ascending; a point
  // outside the nodes uses the end interval.
  while ( (khi-klo) > 1 ) {
    int k = (khi+klo) >> 1;
    if ( xa[k] > x )
      khi = k;
    else
      klo = k;
  }

  float h = xa[khi]-xa[klo];

  float a, b;
  a = (xa[khi]-x)/h;
  b = (x-xa[klo])/h;
  // When x equals xa[klo], a=1 and b=0, so the result is ya[klo]; the y2a terms add cubic
  // curvature between the nodes.
  y.argvalue = (float) (a*ya[klo] + b*ya[khi] + ((a*a*a-a)*y2a[klo] + (b*b*b-b)*y2a[khi])*(h*h)/6.0);
}


/// <summary>
/// 二维样条逐行二阶导数（Numerical Recipes in C）
/// </summary>
private static void splie2(float[] x1a, float[] x2a, float[][] ya, final int m, final int n, float[][] y2a){
  float[] tya = new float[m+1];
  float[] ty2a = new float[m+1];

  // Each row j is copied out, given second derivatives along x2a, and written back. The copy
  // length uses m while spline uses n; callers pass equal values (5 or 3).
  for (int j=1; j<=m; j++) {
    for (int i=0; i<m+1; i++) {
      tya[i] = ya[j][i];
      ty2a[i] = y2a[j][i];
    }
    spline(x2a, tya, n, 1.0e30, 1.0e30, ty2a);
    for (int i=0; i<m+1; i++) {
      y2a[j][i] = ty2a[i];
    }
  }
}


/// <summary>
/// 二维样条插值（Numerical Recipes in C）
/// </summary>

private static void splin2(float[] x1a, float[] x2a, float[][] ya, float[][] y2a, final int m, final int n, final float x1,
                           final float x2, RefObject<Float> y)
{
  float[] ytmp = new float[m+1];
  float[] yytmp = new float[m+1];
  float[] tya = new float[m+1];
  float[] ty2a = new float[m+1];

  // Each row's spline is evaluated at x2 into yytmp[j]; the copy back restores values that splint
  // leaves unchanged.
  for (int j=1; j<=m; j++) {
    for (int i=0; i<m+1; i++){
      tya[i] = ya[j][i];
      ty2a[i] = y2a[j][i];
    }

    RefObject<Float> yytmpRef = new RefObject<Float>(yytmp[j]);
    splint(x2a, tya, ty2a, n, x2, yytmpRef);
    yytmp[j] = yytmpRef.argvalue;
    for (int i=0; i<m+1; i++) {
      ya[j][i] = tya[i];
      y2a[j][i] = ty2a[i];
    }
  }

  // A spline through the per-row values along x1a, evaluated at x1, gives the final
  // two-dimensional result in y.
  spline(x1a, yytmp, m, 1.0e30, 1.0e30, ytmp);
  splint(x1a, yytmp, ytmp, m, x1, y);
}
}
