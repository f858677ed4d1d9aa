/*
 * Holds eight double values (x, y, x1, y1 and their underscore-suffixed counterparts),
 * serializable, with a clone that copies all eight fields into a new instance.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;

public final class ZHDXY implements Serializable
{
	private double x;
	private double y;
	private double x1;
	private double y1;
	private double x_;
	private double y_;
	private double x1_;
	private double y1_;

	/// <summary>
	/// 克隆
	/// </summary>
	@Override
	public ZHDXY clone()
	{
		// Builds the copy by assigning each field directly rather than through super.clone().
		ZHDXY varCopy = new ZHDXY();

		varCopy.x = this.x;
		varCopy.y = this.y;
		varCopy.x1 = this.x1;
		varCopy.y1 = this.y1;
		varCopy.x_ = this.x_;
		varCopy.y_ = this.y_;
		varCopy.x1_ = this.x1_;
		varCopy.y1_ = this.y1_;
		return varCopy;
	}
}
