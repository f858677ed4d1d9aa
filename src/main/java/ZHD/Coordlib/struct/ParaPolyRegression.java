/*
 * Holds three sets of four coefficients (N, E, U), saves and loads them as text, and shifts them
 * by password-derived offsets. DataTextOut writes or reads the twelve values as twelve lines, in
 * the order N, E, U and, within each, A00, A01, A10, A11. Encrypt and Decrypt add and subtract the
 * same four offsets to the matching coefficient of every set. Copying and comparison cover the
 * same twelve values.
 */
package ZHD.Coordlib.struct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

public final  class ParaPolyRegression implements Serializable
{
    /**
     * N, E and U each start as a new instance per object, so clones and loads fill separate
     * coefficient sets.
     */
    public ParaPolyRegressionOne N = new ParaPolyRegressionOne();
    public ParaPolyRegressionOne E = new ParaPolyRegressionOne();
    public ParaPolyRegressionOne U = new ParaPolyRegressionOne();
    /**
     * 加密密码
     */
    public double EncryptionPWD;
    /**
     * 是否已经加密
     */
    public int IsEncrypted;
    
    
    /**
     * With bStore true only sw is used, and with bStore false only rw is used.
     */
    public void DataTextOut(BufferedWriter sw,BufferedReader rw,boolean bStore )
    {
		try
		{
			if(bStore)
			{
				sw.write(Double.toString(N.A00));
				sw.newLine();
				sw.write(Double.toString(N.A01));
				sw.newLine();
				sw.write(Double.toString(N.A10));
				sw.newLine();
				sw.write(Double.toString(N.A11));
				sw.newLine();
				
				
				sw.write(Double.toString(E.A00));
				sw.newLine();
				sw.write(Double.toString(E.A01));
				sw.newLine();
				sw.write(Double.toString(E.A10));
				sw.newLine();
				sw.write(Double.toString(E.A11));
				sw.newLine();

				sw.write(Double.toString(U.A00));
				sw.newLine();
				sw.write(Double.toString(U.A01));
				sw.newLine();
				sw.write(Double.toString(U.A10));
				sw.newLine();
				sw.write(Double.toString(U.A11));
				sw.newLine();
			}
			else
			{
				// Reads exactly twelve lines in the stored order. A null or non-numeric line makes
				// parseDouble throw, which escapes because only IOException is caught, leaving
				// earlier coefficients already overwritten.
				String szTT = rw.readLine();
				N.A00 = Double.parseDouble(szTT);
				szTT = rw.readLine();
				N.A01 = Double.parseDouble(szTT);
				szTT = rw.readLine();
				N.A10 = Double.parseDouble(szTT);
				szTT = rw.readLine();
				N.A11 = Double.parseDouble(szTT);
				
				szTT = rw.readLine();
				E.A00 = Double.parseDouble(szTT);
				szTT = rw.readLine();
				E.A01 = Double.parseDouble(szTT);
				szTT = rw.readLine();
				E.A10 = Double.parseDouble(szTT);
				szTT = rw.readLine();
				E.A11 = Double.parseDouble(szTT);

				szTT = rw.readLine();
				U.A00 = Double.parseDouble(szTT);
				szTT = rw.readLine();
				U.A01 = Double.parseDouble(szTT);
				szTT = rw.readLine();
				U.A10 = Double.parseDouble(szTT);
				szTT = rw.readLine();
				U.A11 = Double.parseDouble(szTT);

			}
		} catch (IOException e)
		{
			// An I/O failure is only printed, so callers get no signal, and the coefficients may
			// be partly loaded.
			e.printStackTrace();
		}
    }
    
    public void Encrypt( double pwd)
    {
		// offsets come from the generator seeded with the password
		rand.r = pwd + 10.0;
		// The same four offsets go to N, E and U alike, so for example d1 is added to N.A00, E.A00
		// and U.A00.
		double d1 = rand.NextInt(100);
		double d2 = rand.NextInt(100);
		double d3 = rand.NextInt(100);
		double d4 = rand.NextInt(100);
	    this.N.A00+=d1;
	    this.N.A01+=d2;
	    this.N.A10+=d3;
	    this.N.A11+=d4;
	    
	    this.E.A00+=d1;
	    this.E.A01+=d2;
	    this.E.A10+=d3;
	    this.E.A11+=d4;
	    
	    this.U.A00+=d1;
	    this.U.A01+=d2;
	    this.U.A10+=d3;
	    this.U.A11+=d4;
    }
    
    /**
     * Draws four offsets exactly as Encrypt does and subtracts them, so it reverses Encrypt with
     * the same pwd when rand yields the same draws for the same r.
     */
    public void Decrypt( double pwd)
    {
		rand.r = pwd + 10.0;
		double d1 = rand.NextInt(100);
		double d2 = rand.NextInt(100);
		double d3 = rand.NextInt(100);
		double d4 = rand.NextInt(100);
	    this.N.A00-=d1;
	    this.N.A01-=d2;
	    this.N.A10-=d3;
	    this.N.A11-=d4;
	    
	    this.E.A00-=d1;
	    this.E.A01-=d2;
	    this.E.A10-=d3;
	    this.E.A11-=d4;
	    
	    this.U.A00-=d1;
	    this.U.A01-=d2;
	    this.U.A10-=d3;
	    this.U.A11-=d4;
    }
    
    @Override
    public  ParaPolyRegression clone() 
    {
    	ParaPolyRegression par1 = new ParaPolyRegression();
    	par1.N.A00 =this.N.A00;
    	par1.N.A01 =this.N.A01;
    	par1.N.A10 =this.N.A10;
    	par1.N.A11 =this.N.A11;
    	
    	par1.E.A00 =this.E.A00;
    	par1.E.A01 =this.E.A01;
    	par1.E.A10 =this.E.A10;
    	par1.E.A11 =this.E.A11;
    	
    	par1.U.A00 =this.U.A00;
    	par1.U.A01 =this.U.A01;
    	par1.U.A10 =this.U.A10;
    	par1.U.A11 =this.U.A11;
    	
    	// Unlike the comparison methods, the copy also carries EncryptionPWD and IsEncrypted.
    	par1.EncryptionPWD =this.EncryptionPWD;
    	par1.IsEncrypted =this.IsEncrypted;
        return par1;
    }
    /**
     * Compares only the twelve coefficients with ==, ignoring EncryptionPWD and IsEncrypted. A NaN
     * coefficient makes the result false.
     */
    public static boolean OpEquality( ParaPolyRegression par1, ParaPolyRegression par2)
    {
		if (  par1.N.A00 == par2.N.A00 && par1.N.A01 == par2.N.A01 &&
				par1.N.A10 == par2.N.A10 && par1.N.A11 == par2.N.A11 &&
				par1.E.A00 == par2.E.A00 && par1.E.A01 == par2.E.A01 &&
				par1.E.A10 == par2.E.A10 && par1.E.A11 == par2.E.A11 &&
				par1.U.A00 == par2.U.A00 && par1.U.A01 == par2.U.A01 &&
				par1.U.A10 == par2.U.A10 && par1.U.A11 == par2.U.A11 )
			return true;
		else
			return false;
    }
    /**
     * Returns true if any of the twelve coefficients differ, which is the exact negation of
     * OpEquality, NaN included.
     */
    public static boolean OpInequality( ParaPolyRegression par1, ParaPolyRegression par2)
    {
		if (  par1.N.A00 != par2.N.A00 || par1.N.A01 != par2.N.A01 ||
				par1.N.A10 != par2.N.A10 || par1.N.A11 != par2.N.A11 ||
				par1.E.A00 != par2.E.A00 || par1.E.A01 != par2.E.A01 ||
				par1.E.A10 != par2.E.A10 || par1.E.A11 != par2.E.A11 ||
				par1.U.A00 != par2.U.A00 || par1.U.A01 != par2.U.A01 ||
				par1.U.A10 != par2.U.A10 || par1.U.A11 != par2.U.A11 )
			return true;
		else
			return false;
    }
}
