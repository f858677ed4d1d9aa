/*
 * Carries an integer ID and four doubles as a mutable serializable record that can be copied with
 * clone.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final  class ZHDCalusFour implements Serializable
{
	public int ID;
	public double SX,SY,DX, DY;
	 /**
	  * Every field is a primitive, so the copy shares no state with the original.
	  */
	 @Override
	    public  ZHDCalusFour clone() 
	    {
		 	ZHDCalusFour varCopy = new ZHDCalusFour();
	    	varCopy.ID =this.ID;
	    	varCopy.SX =this.SX;
	    	varCopy.SY =this.SY;
	    	varCopy.DX =this.DX;
	    	varCopy.DY =this.DY;
	        return varCopy;
	    }
}
