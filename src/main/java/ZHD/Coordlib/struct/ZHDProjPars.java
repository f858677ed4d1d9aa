/*
 * Holds one set of map-projection parameters as mutable fields with plain getters and setters:
 * ellipsoid, central meridian and latitude, false offsets, parallels, oblique-axis values and
 * scale factors. Angles are stored in radians, and the getsz/setsz accessors pass them through
 * Coord to and from text. DataTextOut writes or reads the same 27 values one per line in one fixed
 * order, so a stream it stored can be loaded back by it. Encrypt and Decrypt scramble and restore
 * eight of those values from a password through rand. clone builds a field-by-field copy, and
 * OpEquality compares every projection value but not the two encryption fields.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 * The state is the private fields below plus the public IsEncrypted and EncryptionPWD; apart from
 * the constructor and clone, no method of this class writes those two, so callers set them
 * directly.
 */
public final class ZHDProjPars implements Serializable
{
    /**
     * 椭球长半径a
     */
    private double m_Rc;
    public double getRc()
    {
        return m_Rc;
    }

    public void setRc(double value)
    {
        m_Rc = value;
    }

    /**
     * 扁率α
     */
    private double m_Ac;
    public double getAc()
    {
        return m_Ac;
    }

    public void setAc(double value)
    {
        m_Ac = value;
    }

    /**
     * 中央经线λ
     */
    private double m_Lo = 114 * Math.PI / 180;
    /**
     * Lo starts at 114 * π / 180, about 1.98968 rad, both from its initializer and after InitPPS;
     * a caller working in degrees must convert before calling setLo.
     */
    public double getLo()
    {
        return m_Lo;
    }

    public void setLo(double value)
    {
        m_Lo = value;
    }

    /**
     * Formats Lo through Coord.RadianStrOut with 3 and false as the other arguments; the
     * latitude-type values Bo, B1, B2 and Bc pass true instead, so keep that flag matching when
     * adding another angle accessor.
     */
    public String getszLo()
    {
        return Coord.RadianStrOut(3, m_Lo, false);
    }

    /**
     * Uses the same 3 and false as getszLo, so the text pair for Lo stays symmetric with its
     * getter.
     */
    public void setszLo(String value)
    {
        m_Lo = Coord.GetRadian(3, value, false);
    }

    /**
     * 中央纬线φ
     */
    private double m_Bo = 0;
    public double getBo()
    {
        return m_Bo;
    }

    public void setBo(double value)
    {
        m_Bo = value;
    }

    /**
     * Same call as getszLo except for the flag true, which Bo shares with B1, B2 and Bc.
     */
    public String getszBo()
    {
        return Coord.RadianStrOut(3, m_Bo, true);
    }

    public void setszBo(String value)
    {
        m_Bo = Coord.GetRadian(3, value, true);
    }

    /**
     * 北方偏移量
     */
    private double m_NF;
    public double getNF()
    {
        return m_NF;
    }

    public void setNF(double value)
    {
        m_NF = value;
    }

    /**
     * 东方偏移量
     */
    private double m_EF;
    public double getEF()
    {
        return m_EF;
    }

    public void setEF(double value)
    {
        m_EF = value;
    }

    /**
     * Like the other values without a text accessor, EC is stored and reloaded by DataTextOut,
     * copied by clone and compared by OpEquality, but InitPPS, Encrypt and Decrypt never change
     * it.
     */
    private double m_EC;
    public double getEC()
    {
        return m_EC;
    }

    public void setEC(double value)
    {
        m_EC = value;
    }

    private double m_NC;
    public double getNC()
    {
        return m_NC;
    }

    public void setNC(double value)
    {
        m_NC = value;
    }

    /**
     * 东方中心零
     */
    private double m_FE;
    public double getFE()
    {
        return m_FE;
    }

    public void setFE(double value)
    {
        m_FE = value;
    }

    private double m_FN;
    public double getFN()
    {
        return m_FN;
    }

    public void setFN(double value)
    {
        m_FN = value;
    }

    /**
     * 投影上面纬线B1
     */
    private double m_B1;
    public double getB1()
    {
        return m_B1;
    }

    public void setB1(double value)
    {
        m_B1 = value;
    }

    public String getszB1()
    {
        return Coord.RadianStrOut(3, m_B1, true);
    }

    public void setszB1(String value)
    {
        m_B1 = Coord.GetRadian(3, value, true);
    }

    /**
     * 投影下面纬线B2
     */
    private double m_B2;
    public double getB2()
    {
        return m_B2;
    }

    public void setB2(double value)
    {
        m_B2 = value;
    }

    public String getszB2()
    {
        return Coord.RadianStrOut(3, m_B2, true);
    }

    public void setszB2(String value)
    {
        m_B2 = Coord.GetRadian(3, value, true);
    }

    /**
     * 斜轴投影，基准点纬度
     */
    private double m_Bf;
    public double getBf()
    {
        return m_Bf;
    }

    public void setBf(double value)
    {
        m_Bf = value;
    }

    private double m_Lf;
    public double getLf()
    {
        return m_Lf;
    }

    public void setLf(double value)
    {
        m_Lf = value;
    }

    /**
     * 斜轴投影中心纬度
     */
    private double m_Bc = 0;
    public double getBc()
    {
        return m_Bc;
    }

    public void setBc(double value)
    {
        m_Bc = value;
    }

    public String getszBc()
    {
        return Coord.RadianStrOut(3, m_Bc, true);
    }

    public void setszBc(String value)
    {
        m_Bc = Coord.GetRadian(3, value, true);
    }

    /**
     * 斜轴投影中心经度
     */
    private double m_Lc;
    public double getLc()
    {
        return m_Lc;
    }

    public void setLc(double value)
    {
        m_Lc = value;
    }

    /**
     * 斜轴投影中心点纬度
     */
    private double m_Bp;
    public double getBp()
    {
        return m_Bp;
    }

    public void setBp(double value)
    {
        m_Bp = value;
    }

    /**
     * 斜轴投影中心点经度
     */
    private double m_Li;
    public double getLi()
    {
        return m_Li;
    }

    public void setLi(double value)
    {
        m_Li = value;
    }

    /**
     * Ko defaults to 1.0 in the constructor and in InitPPS; Encrypt adds a drawn whole number to
     * it and Decrypt subtracts the same number.
     */
    private double m_Ko;
    public double getKo()
    {
        return m_Ko;
    }

    public void setKo(double value)
    {
        m_Ko = value;
    }

    private double m_Kc;
    public double getKc()
    {
        return m_Kc;
    }

    public void setKc(double value)
    {
        m_Kc = value;
    }

    private double m_Kp;
    public double getKp()
    {
        return m_Kp;
    }

    public void setKp(double value)
    {
        m_Kp = value;
    }

    /**
     * W is an int, written with Integer.toString and read back with Integer.parseInt, so a stored
     * line for it that contains a decimal point fails to load.
     */
    private int m_W;
    public int getW()
    {
        return m_W;
    }

    public void setW(int value)
    {
        m_W = value;
    }

    private double m_PH;
    public double getPH()
    {
        return m_PH;
    }

    public void setPH(double value)
    {
        m_PH = value;
    }

    /**
     * 投影后坐标系加常数
     */
    private int m_Add;
    public int getAdd()
    {
        return m_Add;
    }

    public void setAdd(int value)
    {
        m_Add = value;
    }

    /**
     * bAdd is a boolean here but an int in ZHDProjPars2, whose constructor starts it at 1 rather
     * than false.
     */
    private boolean m_bAdd;
    public boolean getbAdd()
    {
        return m_bAdd;
    }

    public void setbAdd(boolean value)
    {
        m_bAdd = value;
    }

    /**
     * Sets the starting defaults: false easting 500000, Ko 1.0, both direction flags true, and
     * zero for the rest. Lo, Bo and Bc are not assigned here, so they keep their field
     * initializers: Lo at 114 degrees in radians and the two latitudes at 0. The boolean argument
     * does not change any of these values.
     */
    public ZHDProjPars(boolean init)
    {
        m_NF = 0.0;
        m_EF = 500000.0;
        m_Ko = 1.0;
        m_bNorth = true;
        m_bEath = true;
        IsEncrypted = 0;
        EncryptionPWD = 0;
        m_Rc = 0.0;
        m_Ac = 0.0;
        m_EC = 0;
        m_NC = 0;
        m_B1 = 0;
        m_B2 = 0;
        m_FE = 0;
        m_FN = 0;
        m_Bf = 0.0;
        m_Lf = 0.0;
        m_Bp = 0.0;
        m_Li = 0.0;
        m_W = 0;
        m_Add = 0;
        m_bAdd = false;
        m_Lc = 0.0;
        m_Kc = 0.0;
        m_Kp = 0.0;
        m_PH = 0.0;
    }

    private boolean m_bNorth;
    public boolean getNorth()
    {
        return m_bNorth;
    }

    public void setNorth(boolean value)
    {
        m_bNorth = value;
    }

    private boolean m_bEath;
    public boolean getEath()
    {
        return m_bEath;
    }

    public void setEath(boolean value)
    {
        m_bEath = value;
    }

    /**
     * Resets only eight values to the constructor defaults: Lo, Bo, Bc, NF, EF, Ko and both
     * direction flags. Ellipsoid, parallels, oblique-axis, scale and encryption fields keep
     * whatever they held, so set those separately.
     */
    public void InitPPS()
    {
        m_Lo = 114 * Math.PI / 180;
        m_Bo = 0.0;
        m_Bc = 0.0;
        m_NF = 0.0;
        m_EF = 500000.0;
        m_Ko = 1.0;
        m_bNorth = true;
        m_bEath = true;

    }

    /**
     * DataTextOut neither writes nor reads these two fields, so they do not survive a text round
     * trip; clone copies them and OpEquality ignores them.
     */
    public  int IsEncrypted;
    public  double EncryptionPWD;


    /**
     * When bStore is true, writes 27 values one per line to sw and flushes; otherwise reads 27
     * lines from rw in the same order and passes each through its setter. Nothing happens for an
     * nVersion below 1. The write list and the read list must stay in step, since adding, dropping
     * or reordering a field on one side shifts every later value onto the wrong setter. The stream
     * that bStore does not select is never touched.
     */
    public void DataTextOut(BufferedWriter sw, BufferedReader rw, int nVersion, boolean bStore)
    {

        try
        {
            // With default values the first lines stored are 0.0 for Rc and Ac, then Lo's radian
            // value of about 1.98968. Booleans are stored as true or false, and the two ints are
            // stored as plain digits.
            if (bStore)
            {

                 if (nVersion >= 1)
                {
                    sw.write(Double.toString(getRc()));
                    sw.newLine();
                    sw.write( Double.toString(getAc()));
                    sw.newLine();
                    sw.write(Double.toString(getLo()));
                    sw.newLine();
                    sw.write( Double.toString(getBo()));
                    sw.newLine();
                    sw.write( Double.toString(getNF()));
                    sw.newLine();
                    sw.write( Double.toString(getEF()));
                    sw.newLine();
                    sw.write( Double.toString(getEC()));
                    sw.newLine();
                    sw.write( Double.toString(getNC()));
                    sw.newLine();
                    sw.write( Double.toString(getFE()));
                    sw.newLine();
                    sw.write( Double.toString(getFN()));
                    sw.newLine();
                    sw.write( Double.toString(getB1()));
                    sw.newLine();
                    sw.write( Double.toString(getB2()));
                    sw.newLine();
                    sw.write( Double.toString(getBf()));
                    sw.newLine();
                    sw.write(Double.toString(getLf()));
                    sw.newLine();
                    sw.write( Double.toString(getBc()));
                    sw.newLine();
                    sw.write( Double.toString(getLc()));
                    sw.newLine();
                    sw.write(Double.toString(getBp()));
                    sw.newLine();
                    sw.write( Double.toString(getLi()));
                    sw.newLine();
                    sw.write( Double.toString(getKo()));
                    sw.newLine();
                    sw.write( Double.toString(getKc()));
                    sw.newLine();
                    sw.write( Double.toString(getKp()));
                    sw.newLine();
                    sw.write( Integer.toString(getW()));
                    sw.newLine();
                    sw.write( Double.toString(getPH()));
                    sw.newLine();
                    sw.write( Boolean.toString(getbAdd()));
                    sw.newLine();
                    sw.write( Integer.toString(getAdd()));
                    sw.newLine();
                    sw.write( Boolean.toString(getNorth()));
                    sw.newLine();
                    sw.write( Boolean.toString(getEath()));
                    sw.newLine();
                     // Pushes the buffered lines through to the underlying writer so they are not
                     // held back until the caller closes it.
                     sw.flush();
                }

            }
            else
            {
                 if (nVersion >= 1)
                {
                    // readLine gives null at end of stream, and Double.parseDouble(null) throws
                    // NullPointerException, while malformed text throws NumberFormatException.
                    // Neither is caught here, so a short or bad input stops partway, with the
                    // earlier setters already applied.
                    String szTT =  rw.readLine();
                    setRc(Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setAc(Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setLo( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setBo( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setNF(Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setEF( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setEC( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setNC( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setFE( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setFN( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setB1( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setB2( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setBf( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setLf( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setBc( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setLc( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setBp( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setLi( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setKo( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setKc( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    setKp( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    // W is parsed with Integer.parseInt, so a line such as 3.0 throws
                    // NumberFormatException; Add below is handled the same way.
                    setW( Integer.parseInt(szTT));
                    szTT =  rw.readLine();
                    setPH( Double.parseDouble(szTT));
                    szTT =  rw.readLine();
                    // Boolean.parseBoolean yields true only for the text true in any letter case,
                    // so any other line, including 1, loads as false.
                    setbAdd( Boolean.parseBoolean(szTT));
                    szTT =  rw.readLine();
                    setAdd( Integer.parseInt(szTT));
                    szTT =  rw.readLine();
                    setNorth( Boolean.parseBoolean(szTT));
                    szTT =  rw.readLine();
                    setEath( Boolean.parseBoolean(szTT));

                }
            }

        }
        catch (IOException e)
        {

            // Only IOException is handled here: it is printed, and the method returns normally,
            // keeping any values already loaded.
            e.printStackTrace();
        }

    }



    /**
     * Sets rand.r to pwd + 9 and draws four values with NextInt(100) and five with
     * NextInt(10000000). It divides B1, B2, Bo and Lo by the first four, adds the fifth to Ko, and
     * adds the seventh, eighth and ninth to PH, NF and EF. Decrypt undoes this only if rand yields
     * the same nine values after the same assignment, so all nine draws must stay in the same
     * count and order in both methods. IsEncrypted and EncryptionPWD are left unchanged, and two
     * Encrypt calls need two Decrypt calls.
     */
    public void Encrypt(double pwd)
    {
        rand.r = pwd + 9;
        double d1, d2, d3, d4, d5, d6, d7, d8, d9;
        d1 = rand.NextInt(100);
        d2 = rand.NextInt(100);
        d3 = rand.NextInt(100);
        d4 = rand.NextInt(100);
        d5 = rand.NextInt(10000000);
        d6 = rand.NextInt(10000000);
        d7 = rand.NextInt(10000000);
        d8 = rand.NextInt(10000000);
        d9 = rand.NextInt(10000000);

        // If B1 is 0.5 and d1 is 25, B1 becomes 0.02, and Decrypt multiplies it by 25 to get 0.5
        // back, up to floating-point rounding.
        setB1(getB1() / d1);
        setB2(getB2() / d2);
        setBo(getBo() / d3);
        setLo(getLo() / d4);

        // If Ko is 1.0 and d5 is 4321, Ko becomes 4322.0, and Decrypt subtracts 4321 to restore
        // 1.0.
        setKo(getKo() + d5);
        setPH(getPH() + d7);
        setNF(getNF() + d8);
        setEF(getEF() + d9);

    }

    /**
     * Mirrors Encrypt: the same assignment to rand.r and the same nine draws, then multiplication
     * where Encrypt divided and subtraction where it added. A wrong pwd raises no error; it simply
     * produces different values.
     */
    public void Decrypt(double pwd)
    {
        rand.r = pwd + 9;
        double d1, d2, d3, d4, d5, d6, d7, d8, d9;
        d1 = rand.NextInt(100);
        d2 = rand.NextInt(100);
        d3 = rand.NextInt(100);
        d4 = rand.NextInt(100);
        d5 = rand.NextInt(10000000);
        d6 = rand.NextInt(10000000);
        d7 = rand.NextInt(10000000);
        d8 = rand.NextInt(10000000);
        d9 = rand.NextInt(10000000);

        setB1(getB1() * d1);
        setB2(getB2() * d2);
        setBo(getBo() * d3);
        setLo(getLo() * d4);

        setKo(getKo() - d5);
        setPH(getPH() - d7);
        setNF(getNF() - d8);
        setEF(getEF() - d9);

    }

    /**
     * Builds the copy through the constructor and then overwrites every field, including the two
     * encryption fields. All fields are primitives, so the copy holds no reference into this
     * object. super.clone is not called, so no CloneNotSupportedException arises although the
     * class does not implement Cloneable.
     */
    @Override
    public  ZHDProjPars clone()
    {
        ZHDProjPars varCopy = new ZHDProjPars(true);

        varCopy.m_Ac = this.m_Ac;
        varCopy.m_Add = this.m_Add;
        varCopy.m_B1 = this.m_B1;
        varCopy.m_B2 = this.m_B2;
        varCopy.m_bAdd = this.m_bAdd;
        varCopy.m_Bc = this.m_Bc;
        varCopy.m_bEath = this.m_bEath;
        varCopy.m_Bf = this.m_Bf;
        varCopy.m_bNorth = this.m_bNorth;
        varCopy.m_Bo = this.m_Bo;
        varCopy.m_Bp = this.m_Bp;
        varCopy.m_EC = this.m_EC;
        varCopy.m_EF = this.m_EF;
        varCopy.m_FE = this.m_FE;
        varCopy.m_FN = this.m_FN;
        varCopy.m_Kc = this.m_Kc;
        varCopy.m_Ko = this.m_Ko;
        varCopy.m_Kp = this.m_Kp;
        varCopy.m_Lc = this.m_Lc;
        varCopy.m_Lf = this.m_Lf;
        varCopy.m_Li = this.m_Li;
        varCopy.m_Lo = this.m_Lo;
        varCopy.m_NC = this.m_NC;
        varCopy.m_NF = this.m_NF;
        varCopy.m_PH = this.m_PH;
        varCopy.m_Rc = this.m_Rc;
        varCopy.m_W = this.m_W;
        varCopy.EncryptionPWD = this.EncryptionPWD;
        varCopy.IsEncrypted = this.IsEncrypted;

        return varCopy;
    }

    /**
     * Compares 27 fields with ==, leaving out IsEncrypted and EncryptionPWD, so two objects that
     * differ only there compare equal. Because double == is used, a NaN in any field makes the
     * result false even against a clone, while 0.0 and -0.0 match. Both arguments must be
     * non-null, or the first field access throws NullPointerException.
     */
    public static boolean OpEquality(ZHDProjPars left, ZHDProjPars right)
    {
        if (left.m_Ac == right.m_Ac
                && left.m_Add == right.m_Add
                && left.m_B1 == right.m_B1
                && left.m_B2 == right.m_B2
                && left.m_bAdd == right.m_bAdd
                && left.m_Bc == right.m_Bc
                && left.m_bEath == right.m_bEath
                && left.m_Bf == right.m_Bf
                && left.m_bNorth == right.m_bNorth
                && left.m_Bo == right.m_Bo
                && left.m_Bp == right.m_Bp
                && left.m_EC == right.m_EC
                && left.m_EF == right.m_EF
                && left.m_FE == right.m_FE
                && left.m_FN == right.m_FN
                && left.m_Kc == right.m_Kc
                && left.m_Ko == right.m_Ko
                && left.m_Kp == right.m_Kp
                && left.m_Lc == right.m_Lc
                && left.m_Lf == right.m_Lf
                && left.m_Li == right.m_Li
                && left.m_Lo == right.m_Lo
                && left.m_NC == right.m_NC
                && left.m_NF == right.m_NF
                && left.m_PH == right.m_PH
                && left.m_Rc == right.m_Rc
                && left.m_W == right.m_W
                )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * The exact negation of OpEquality, with the same rules for null, NaN and the ignored
     * encryption fields.
     */
    public static boolean OpInequality(ZHDProjPars left, ZHDProjPars right)
    {
        if (ZHDProjPars.OpEquality(left, right))
        {
            return false;
        }
        else
        {
            return true;
        }
    }
}
