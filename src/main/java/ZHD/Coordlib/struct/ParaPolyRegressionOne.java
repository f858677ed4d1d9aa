/*
 * Holds four public double coefficients in a mutable serializable object whose clone returns a
 * separate field-by-field copy.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final  class ParaPolyRegressionOne  implements Serializable
{
    public double A00;
    public double A01;
    public double A10;
    public double A11;
    /**
     * The copy is built by hand rather than via super.clone, so Cloneable is not needed.
     */
    @Override
    public  ParaPolyRegressionOne clone() 
    {
    	ParaPolyRegressionOne varCopy = new ParaPolyRegressionOne();
    	varCopy.A00 =this.A00;
    	varCopy.A01 =this.A01;
    	varCopy.A10 =this.A10;
    	varCopy.A11 =this.A11;
        return varCopy;
    }
}
