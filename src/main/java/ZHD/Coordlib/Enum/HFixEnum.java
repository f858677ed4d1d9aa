/*
 * Maps each height fitting method to an integer code and back. The constructors fill a lookup
 * table, and forValue reads from it.
 */
package ZHD.Coordlib.Enum;

/** 
 高程拟合方式
*/
public enum HFixEnum implements java.io.Serializable
{
/** 
 无高程
*/
None(0),
/** 
 常数改正
*/
Constant(1),
/** 
 曲面拟合
*/
Pane(2),
/** 
 曲线拟合
*/
Curve(3);
private int intValue;
private static java.util.HashMap<Integer, HFixEnum> mappings;
private static synchronized java.util.HashMap<Integer, HFixEnum> getMappings()
{
	if (mappings == null)
	{
		mappings = new java.util.HashMap<Integer, HFixEnum>();
	}
	return mappings;
}
private HFixEnum(int value)
{
	intValue = value;
	HFixEnum.getMappings().put(value, this);
}
public int getValue()
{
	return intValue;
}
/**
 * Returns null for any code outside 0 to 3.
 */
public static HFixEnum forValue(int value)
{
	return getMappings().get(value);
}
}
