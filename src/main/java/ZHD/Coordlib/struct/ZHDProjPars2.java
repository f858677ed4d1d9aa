/*
 * Holds the same projection parameters as ZHDProjPars, in fields of the same names with plain
 * getters and setters, but stores the bAdd, North and Eath flags as ints. It has no text
 * accessors, stream reading or writing, encryption or equality methods. The constructor sets
 * defaults, and clone copies every field into a fresh instance.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

/**
 * 坐标系统参数
 */
public final class ZHDProjPars2 implements Serializable
{
    /**
     * Uses the same defaults as ZHDProjPars(boolean) except for the int flags: North, Eath and
     * bAdd all start at 1, whereas ZHDProjPars starts bAdd at false. If 1 is read as true when
     * converting between the two classes, a default object here has bAdd set while a default
     * ZHDProjPars does not. Lo, Bo and Bc keep their field initializers, and the boolean argument
     * changes nothing.
     */
    public ZHDProjPars2(boolean init) {
        m_NF = 0.0;
        m_EF = 500000.0;
        m_Ko = 1.0;
        m_bNorth = 1;
        m_bEath = 1;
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
        m_bAdd = 1;
        m_Lc = 0.0;
        m_Kc = 0.0;
        m_Kp = 0.0;
        m_PH = 0.0;
    }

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
     * Lo has the same default of 114 degrees in radians, about 1.98968, as in ZHDProjPars; no
     * method here resets it later.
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
     * No setter limits the int flags to 0 or 1, so any int can be stored in bAdd, North or Eath,
     * and reading them is left to the caller.
     */
    private int m_bAdd;
    public int getbAdd()
    {
        return m_bAdd;
    }

    public void setbAdd(int value)
    {
        m_bAdd = value;
    }

    private int m_bNorth;
    public int getNorth()
    {
        return m_bNorth;
    }

    public void setNorth(int value)
    {
        m_bNorth = value;
    }

    private int m_bEath;
    public int getEath()
    {
        return m_bEath;
    }

    public void setEath(int value)
    {
        m_bEath = value;
    }


    /**
     * Public here as in ZHDProjPars; clone is the only method in this class that touches them.
     */
    public  int IsEncrypted;
    public  double EncryptionPWD;

    /**
     * Creates the copy through the constructor, then overwrites all 29 fields, the 27 projection
     * values plus the two encryption fields, so none of the constructor defaults survive in the
     * copy.
     */
    @Override
    public  ZHDProjPars2 clone()
    {
        ZHDProjPars2 varCopy = new ZHDProjPars2(true);

        varCopy.IsEncrypted = this.IsEncrypted;
        varCopy.EncryptionPWD = this.EncryptionPWD;
        varCopy.m_Rc = this.m_Rc;
        varCopy.m_Ac = this.m_Ac;
        varCopy.m_Lo = this.m_Lo;
        varCopy.m_Bo = this.m_Bo;
        varCopy.m_NF = this.m_NF;
        varCopy.m_EF = this.m_EF;
        varCopy.m_EC = this.m_EC;
        varCopy.m_NC = this.m_NC;
        varCopy.m_FE = this.m_FE;
        varCopy.m_FN = this.m_FN;
        varCopy.m_B1 = this.m_B1;
        varCopy.m_B2 = this.m_B2;
        varCopy.m_Bf = this.m_Bf;
        varCopy.m_Lf = this.m_Lf;
        varCopy.m_Bc = this.m_Bc;
        varCopy.m_Lc = this.m_Lc;
        varCopy.m_Bp = this.m_Bp;
        varCopy.m_Li = this.m_Li;
        varCopy.m_Ko = this.m_Ko;
        varCopy.m_Kc = this.m_Kc;
        varCopy.m_Kp = this.m_Kp;
        varCopy.m_W = this.m_W;
        varCopy.m_PH = this.m_PH;
        varCopy.m_Add = this.m_Add;
        varCopy.m_bAdd = this.m_bAdd;
        varCopy.m_bNorth = this.m_bNorth;
        varCopy.m_bEath = this.m_bEath;

        return varCopy;
    }
}
