package ZHD.Coordlib.struct;

import java.io.Serializable;

/// <summary>
/// 临时变量
/// </summary>
public class ZHDTempPar implements Serializable
{
	/// <summary>
	/// 最佳椭球
	/// </summary>
	public ZHDEllipser[] pEllipser = null;
}
