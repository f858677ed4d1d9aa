/*
 * Maps each ellipsoid expansion method to an integer code and back; each constant registers itself
 * in a shared map as it is constructed.
 */
package ZHD.Coordlib.struct;

import java.io.Serializable;
import java.util.HashMap;

/** 
椭球扩展方法
*/
public enum ExpandMethod implements Serializable
{
	unknow(-1),
	expand(0),					//椭球扩展
	translation(1),				//坐标平移
	morph(2);					//坐标变形
	
    private int intValue;
	private static HashMap<Integer, ExpandMethod> mappings;
	private static synchronized HashMap<Integer, ExpandMethod> getMappings()
	{
		// The map is created lazily here because the constants' constructors call this before any
		// other static setup of the class runs.
		if (mappings == null)
		{
			mappings = new HashMap<Integer, ExpandMethod>();
		}
		return mappings;
	}

	private ExpandMethod(int value)
	{
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	public static ExpandMethod forValue(int value)
	{
		// Returns null for a code no constant uses, such as 5.
		return getMappings().get(value);
	}
}
