/*
 * Groups four public doubles in a serializable holder whose clone yields an independent
 * field-for-field copy.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final  class ZHDCalusH implements Serializable
{
	public double X,Y,Z,H;
    @Override
    public  ZHDCalusH clone() 
    {
	 	ZHDCalusH varCopy = new ZHDCalusH();
    	varCopy.X =this.X;
    	varCopy.Y =this.Y;
    	varCopy.Z =this.Z;
    	varCopy.H =this.H;
        return varCopy;
    }
}
