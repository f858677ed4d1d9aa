/*
 * Maps each map projection type to an integer code from 0 to 13 and back. The constructors
 * register each constant in a shared table, and forValue looks codes up in that table.
 */
package ZHD.Coordlib.Enum;

public enum ProjectionEnum implements java.io.Serializable
{
/** 
 3度带高斯投影
*/
Guas3(0),
/** 
 6度带高斯投影
*/
Guass6(1),
/** 
 自定义经差高斯投影
*/
Guass_Userdefine(2),
/** 
 墨卡托投影
*/
Mecator(3),
/** 
 UTM投影
*/
UTM(4),
/** 
 南+W投影
*/
TM_South(5),
/** 
 1点等角割圆锥投影
*/
Lambert_1CCP(6),
/** 
 2点等角割圆锥投影
*/
Lambert_2CCP(7),
/** 
 斜赤面球极射投影
*/
Oblique_Stereo(8),
/** 
 斜轴墨卡托投影
*/
Mecator_Oblique(9),
/** 
 Mecator_Hotine_Oblique
*/
Mecator_Hotine_Oblique(10),
/** 
 双标准点球极投影
*/
Double_Stereographic(11),
/** 
 卡西尼投影
*/
CassiniSoldner(12),
/** 
 wed墨卡托投影
*/
Web_Mecator(13);

private int intValue;
private static java.util.HashMap<Integer, ProjectionEnum> mappings;
/**
 * The table is created on first use because the constants' constructors run before any later
 * static field initializer could create it.
 */
private static synchronized java.util.HashMap<Integer, ProjectionEnum> getMappings()
{
	if (mappings == null)
	{
		mappings = new java.util.HashMap<Integer, ProjectionEnum>();
	}
	return mappings;
}
private ProjectionEnum(int value)
{
	intValue = value;
	ProjectionEnum.getMappings().put(value, this);
}
public int getValue()
{
	return intValue;
}
/**
 * Returns null for codes outside 0 to 13, such as -1 or 14.
 */
public static ProjectionEnum forValue(int value)
{
	return getMappings().get(value);
}
}
