/*
 * Maps each coordinate transformation method to a fixed integer code and back. Each constructor
 * adds its constant to a shared table, so forValue returns the constant for a code, or null when
 * no constant has it.
 */
package ZHD.Coordlib.Enum;

public enum ConvertEnum implements java.io.Serializable
{
None(0),
Bursa(1), //Bursa转换
Modensky(2), //Modensky转换
Onetouch(3),
PolynomialRegression(4);
private int intValue;
private static java.util.HashMap<Integer, ConvertEnum> mappings;
private static synchronized java.util.HashMap<Integer, ConvertEnum> getMappings()
{
	if (mappings == null)
	{
		mappings = new java.util.HashMap<Integer, ConvertEnum>();
	}
	return mappings;
}
private ConvertEnum(int value)
{
	intValue = value;
	ConvertEnum.getMappings().put(value, this);
}
public int getValue()
{
	return intValue;
}
public static ConvertEnum forValue(int value)
{
	return getMappings().get(value);
}
}
