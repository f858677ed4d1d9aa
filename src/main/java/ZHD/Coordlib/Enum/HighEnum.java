/*
 * Maps each height system conversion method to an integer code and back through a lookup table
 * that each constructor adds its own constant to.
 */
package ZHD.Coordlib.Enum;

/** 
 高程体系转换方式
*/
public enum HighEnum implements java.io.Serializable
{
/** 
 无高程转换
*/
None(0),
/** 
 高程拟合
*/
HFix(1),
/** 
 GeoId重力位模型
*/
TGO(2),
/** 
 正常高格网计算
*/
Grid(3),
/** 
 自由高程设置
*/
FreeSurvey(4);

private int intValue;
private static java.util.HashMap<Integer, HighEnum> mappings;
private static synchronized java.util.HashMap<Integer, HighEnum> getMappings()
{
	if (mappings == null)
	{
		mappings = new java.util.HashMap<Integer, HighEnum>();
	}
	return mappings;
}
private HighEnum(int value)
{
	intValue = value;
	HighEnum.getMappings().put(value, this);
}
public int getValue()
{
	return intValue;
}
/**
 * Returns null for any code that no constant was built with, for example 5.
 */
public static HighEnum forValue(int value)
{
	return getMappings().get(value);
}
}
