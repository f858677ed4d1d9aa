/*
 * Maps each plane conversion method to an integer code and back. Each constructor registers its
 * constant, so forValue returns it or null.
 */
package ZHD.Coordlib.Enum;

public enum PaneEnum implements java.io.Serializable
{
None(0),//无转换
Four(1),//四参数
TGO(2),//高程拟合
Grid(3),//正常高格网计算
FreeSurvey(4),//自由高程设置
PolynomialFitting(5);//多项式拟合

private int intValue;
private static java.util.HashMap<Integer, PaneEnum> mappings;
private static synchronized java.util.HashMap<Integer, PaneEnum> getMappings()
{
	if (mappings == null)
	{
		mappings = new java.util.HashMap<Integer, PaneEnum>();
	}
	return mappings;
}
private PaneEnum(int value)
{
	intValue = value;
	PaneEnum.getMappings().put(value, this);
}
public int getValue()
{
	return intValue;
}
public static PaneEnum forValue(int value)
{
	return getMappings().get(value);
}
}
