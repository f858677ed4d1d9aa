/*
 * Android activity that runs one demonstration of the coordinate library when it is created. The
 * demonstration sets projection parameters and loads ellipsoid and datum files from external
 * storage. It then converts a geodetic point to plane coordinates and back, prints the recovered
 * point, and solves seven parameters from one point pair. Outputs come back through RefObject
 * wrappers and are read through argvalue. Any exception ends the run and is logged.
 */
package ZHD.Coordlib;

import ZHD.Coordlib.Grid.clib;
import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;
import ZHD.Coordlib.struct.ZHDPT;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.zhd.core.data.RefObject;

import java.io.File;

public class JavaClibActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Runs on the UI thread inside onCreate, so the file reads and conversions finish before
        // onCreate returns.
        Test();
    }
    public static void Test() {
        try {
        	 //投影
            ZHDProjPars p = new ZHDProjPars(false);  //设置投影参数
            p.setszLo("115:0:0");
            p.setPH(100);
           //基准
            ZHDDatumPar mydatum = new ZHDDatumPar();
            ZHDTempPar mytempPar = new ZHDTempPar();
            //读取文件
            File path = Environment.getExternalStorageDirectory();
            String szEllipseFile = path.getPath() + "/Ellipse.csv";
            ZHDEllipser[] ellips = DatumReader.ReadEllipses(szEllipseFile, false);
            // The ellipsoid table is placed in the temporary parameters, which are passed together
            // with the datum into both conversions below.
            mytempPar.pEllipser = ellips;
            String szFile = path.getPath() + "/84-HN-111.dam";
            String GeoPath = path.getPath() + "/GeoPath";
           	boolean succeed=false;
           	// Only the wrapper can receive the call's flag, because the local succeed is a
           	// primitive copied into it.
           	RefObject<Boolean> temp_succeed=new RefObject<Boolean>(succeed);
            mydatum = DatumReader.ReadDatumPar(szFile,temp_succeed, GeoPath);
            //转换
            double B = Coord.DMSParser(3, "44:10:36.444160N");
            double L = Coord.DMSParser(3, "129:18:33.984430E");
            double H = 412.2623;
            double x = 0, y = 0, h = 0;
            RefObject<Double> tx=new RefObject<Double>(x);
            RefObject<Double> ty=new RefObject<Double>(y);
            RefObject<Double> th=new RefObject<Double>(h);
            Coord.BLHtoxyh(mydatum, mytempPar, B, L, H, tx, ty, th);
            // Copies the outputs back into the locals. The reverse call reads the same values
            // straight from the wrappers.
            x=tx.argvalue;
            y=ty.argvalue;
            h=th.argvalue;
       
            double B1 = 0, L1 = 0, H1 = 0;
            RefObject<Double> tB1=new RefObject<Double>(B1);
            RefObject<Double> tL1=new RefObject<Double>(L1);
            RefObject<Double> tH1=new RefObject<Double>(H1);
            // Feeds the forward results back so the printed point can be compared with the input
            // latitude, longitude and height.
            Coord.xyhtoBLH(mydatum, mytempPar, tx.argvalue, ty.argvalue, th.argvalue, tB1, tL1, tH1);
            System.out.println(Coord.Radian2DMS(3, tB1.argvalue, true, true));
            System.out.println(Coord.Radian2DMS(3, tL1.argvalue, true, false));
            System.out.println(tH1.argvalue);
            //七参数
            ZHDPT[] s = new ZHDPT[1];
            // Source and destination points are paired by array index. Here there is a single pair
            // of X, Y, Z coordinates.
            ZHDPT[] d = new ZHDPT[1];
            ZHDSevenPar seven= new ZHDSevenPar();
            s[0] = new ZHDPT();
            d[0] = new ZHDPT();
            s[0].X = -2850017.4720;
            s[0].Y = 4690744.5225;
            s[0].Z = 3237959.9725;
            d[0].X = -2850023.9497;
            d[0].Y = 4680915.4702;
            d[0].Z = 3237036.8089;
            RefObject<ZHDSevenPar> tt=new RefObject<ZHDSevenPar>(seven);
            // The computed parameters are written into tt. Only the boolean result is checked
            // here.
            boolean r = clib.GetSevenPar(1, s, d,tt);
            if (r)
                System.out.println("七参数计算成功");
        }
        catch (Exception e){
        	// String.valueOf turns a null message into the text "null" before it is logged.
        	Log.d("pan info",String.valueOf(e.getMessage()));
        	e.printStackTrace();
        }
    }
}
