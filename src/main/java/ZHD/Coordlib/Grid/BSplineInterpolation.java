/*
 * Interpolates a value inside the central cell of a 4x4 grid with a bicubic polynomial and keeps
 * the result for getShift_value. Grid values az[1..16] run row by row, with az[6], az[7], az[10]
 * and az[11] at the cell corners. The method estimates slopes and cross slopes at those corners,
 * turns them into 16 polynomial coefficients stored back into az, and takes their dot product with
 * the caller's terms ff.
 */
package ZHD.Coordlib.Grid;

/** 
 双三次样条函数插值
*/
public class BSplineInterpolation implements java.io.Serializable
{
/** 
 内插得到的值
*/
private double shift_value;
/** 
 内插得到的值
*/
public final double getShift_value()
{
	return shift_value;
}
/** 
 双三次样条内插，结果存入shift_value
 
 @param ff 插值点位置的多项式各项（下标1..16）
 @param az 4x4格网点值（下标1..16），计算后被改写为样条系数
*/
public final void doBSInterpolation(double[] ff, double[] az)
{
	//求16各系数
	double[] cf = new double[17];
	// The four corner values of the central cell.
	cf[1] = az[6];
	cf[2] = az[7];
	cf[3] = az[10];
	cf[4] = az[11];
	// Slopes along a row use one-sided three-point differences: forward at az[6], backward at
	// az[7], then the same for the next row.
	cf[5] = (-az[8] + 4 * az[7] - 3 * az[6]) / 2;
	cf[6] = (3 * az[7] - 4 * az[6] + az[5]) / 2;
	cf[7] = (-az[12] + 4 * az[11] - 3 * az[10]) / 2;
	cf[8] = (3 * az[11] - 4 * az[10] + az[9]) / 2;
	// Slopes across rows at each corner, with forward differences on the upper corners and
	// backward differences on the lower ones.
	cf[9] = (-az[14] + 4 * az[10] - 3 * az[6]) / 2;
	cf[10] = (-az[15] + 4 * az[11] - 3 * az[7]) / 2;
	cf[11] = (3 * az[10] - 4 * az[6] + az[2]) / 2;
	cf[12] = (3 * az[11] - 4 * az[7] + az[3]) / 2;
	// Cross slopes use the diagonal neighbours of each corner. For az[6] these are az[1], az[3],
	// az[9] and az[11].
	cf[13] = ((az[1] + az[11]) - (az[3] + az[9])) / 4;
	cf[14] = ((az[2] + az[12]) - (az[4] + az[10])) / 4;
	cf[15] = ((az[5] + az[15]) - (az[7] + az[13])) / 4;
	cf[16] = ((az[6] + az[16]) - (az[8] + az[14])) / 4;
	
	//求S(3)参数
	az[1] = cf[1];
	az[2] = cf[5];
	az[3] = -3 * cf[1] + 3 * cf[2] - 2 * cf[5] - cf[6];
	az[4] = 2 * cf[1] - 2 * cf[2] + cf[5] + cf[6];
	az[5] = cf[9];
	az[6] = cf[13];
	az[7] = -3 * cf[9] + 3 * cf[10] - 2 * cf[13] - cf[14];
	az[8] = 2 * cf[9] - 2 * cf[10] + cf[13] + cf[14];
	az[9] = -3 * cf[1] + 3 * cf[3] - 2 * cf[9] - cf[11];
	az[10] = -3 * cf[5] + 3 * cf[7] - 2 * cf[13] - cf[15];
	az[11] = 9 * cf[1] - 9 * cf[2] - 9 * cf[3] + 9 * cf[4] + 6 * cf[5] + 3 * cf[6] - 6 * cf[7] - 3 * cf[8] + 6 * cf[9] - 6 * cf[10] + 3 * cf[11] - 3 * cf[12] + 4 * cf[13] + 2 * cf[14] + 2 * cf[15] + cf[16];
	az[12] = -6 * cf[1] + 6 * cf[2] + 6 * cf[3] - 6 * cf[4] - 3 * cf[5] - 3 * cf[6] + 3 * cf[7] + 3 * cf[8] - 4 * cf[9] + 4 * cf[10] - 2 * cf[11] + 2 * cf[12] - 2 * cf[13] - 2 * cf[14] - cf[15] - cf[16];
	az[13] = 2 * cf[1] - 2 * cf[3] + cf[9] + cf[11];
	az[14] = 2 * cf[5] - 2 * cf[7] + cf[13] + cf[15];
	az[15] = -6 * cf[1] + 6 * cf[2] + 6 * cf[3] - 6 * cf[4] - 4 * cf[5] - 2 * cf[6] + 4 * cf[7] + 2 * cf[8] - 3 * cf[9] + 3 * cf[10] - 3 * cf[11] + 3 * cf[12] - 2 * cf[13] - cf[14] - 2 * cf[15] - cf[16];
	az[16] = 4 * cf[1] - 4 * cf[2] - 4 * cf[3] + 4 * cf[4] + 2 * cf[5] + 2 * cf[6] - 2 * cf[7] - 2 * cf[8] + 2 * cf[9] - 2 * cf[10] + 2 * cf[11] - 2 * cf[12] + cf[13] + cf[14] + cf[15] + cf[16];
	
	//最终结果
	shift_value = 0;
	// The loop runs over indices 1 to 16, so az and ff each need at least 17 elements, and index 0
	// is ignored. In the example above the result is c times ff[1].
	for (int ii = 1; ii < cf.length; ii++)
	{
		shift_value += az[ii] * ff[ii];
	}
}
}
