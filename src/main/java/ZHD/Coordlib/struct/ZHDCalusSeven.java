/*
 * Stores an integer ID plus six doubles as a serializable record; uppercase H and lowercase h are
 * distinct fields.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final  class ZHDCalusSeven implements Serializable
{
	public int ID;
	public double B,L,H,x,y,h;

    /**
     * All fields are primitives, so this copy shares nothing with the original.
     */
    @Override
    public  ZHDCalusSeven clone() 
    {
	 	ZHDCalusSeven varCopy = new ZHDCalusSeven();
    	varCopy.ID =this.ID;
    	varCopy.B =this.B;
    	varCopy.L =this.L;
    	varCopy.H =this.H;
    	varCopy.x =this.x;
    	varCopy.y =this.y;
    	varCopy.h =this.h;
        return varCopy;
    }
}
