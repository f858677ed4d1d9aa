/* obmeto.ClibLibrary：大地/空间直角坐标、七参数与四参数转换、高程拟合、参数解算 */
#include <math.h>
#include <string.h>
#include "clib.h"

#define NATIVE(R, name) JNIEXPORT R JNICALL Java_obmeto_ClibLibrary_##name

static double Get(JNIEnv *env, jdoubleArray a)
{
	double v;
	(*env)->GetDoubleArrayRegion(env, a, 0, 1, &v);
	return v;
}

static void Set(JNIEnv *env, jdoubleArray a, double v)
{
	(*env)->SetDoubleArrayRegion(env, a, 0, 1, &v);
}

static double E2(double finv)
{
	double f = finv == 0 ? 0 : 1 / finv;
	return f * (2 - f);
}

/* 线性方程组 A·x = b（n阶，按行存放），列主元消去；奇异返回0 */
static int SolveLinear(int n, double *A, double *b)
{
	for (int k = 0; k < n; k++) {
		int p = k;
		for (int i = k + 1; i < n; i++)
			if (fabs(A[i * n + k]) > fabs(A[p * n + k])) p = i;
		if (fabs(A[p * n + k]) < 1e-12) return 0;
		for (int j = 0; j < n; j++) { double t = A[k * n + j]; A[k * n + j] = A[p * n + j]; A[p * n + j] = t; }
		double t = b[k]; b[k] = b[p]; b[p] = t;
		for (int i = k + 1; i < n; i++) {
			double m = A[i * n + k] / A[k * n + k];
			for (int j = k; j < n; j++) A[i * n + j] -= m * A[k * n + j];
			b[i] -= m * b[k];
		}
	}
	for (int k = n - 1; k >= 0; k--) {
		for (int j = k + 1; j < n; j++) b[k] -= A[k * n + j] * b[j];
		b[k] /= A[k * n + k];
	}
	return 1;
}

/* 最小二乘：把一行观测 row·x = v 累加进法方程 */
static void Normal(int n, double *N, double *u, const double *row, double v)
{
	for (int i = 0; i < n; i++) {
		for (int j = 0; j < n; j++) N[i * n + j] += row[i] * row[j];
		u[i] += row[i] * v;
	}
}

/* ---------------- 大地坐标 <-> 空间直角坐标 ---------------- */

NATIVE(void, BtoX)(JNIEnv *env, jclass c, jdouble a, jdouble f, jdouble B, jdouble L, jdouble H, jdoubleArray X, jdoubleArray Y, jdoubleArray Z)
{
	double e2 = E2(f), N = a / sqrt(1 - e2 * sin(B) * sin(B));
	Set(env, X, (N + H) * cos(B) * cos(L));
	Set(env, Y, (N + H) * cos(B) * sin(L));
	Set(env, Z, (N * (1 - e2) + H) * sin(B));
}

NATIVE(void, XtoB)(JNIEnv *env, jclass c, jdouble a, jdouble f, jdouble X, jdouble Y, jdouble Z, jdoubleArray Bo, jdoubleArray Lo, jdoubleArray Ho)
{
	double e2 = E2(f), p = hypot(X, Y), B = atan2(Z, p * (1 - e2)), N = a, H = 0;
	for (int i = 0; i < 30; i++) {
		double B0 = B;
		N = a / sqrt(1 - e2 * sin(B) * sin(B));
		B = atan2(Z + e2 * N * sin(B), p);
		if (fabs(B - B0) < 1e-15) break;
	}
	N = a / sqrt(1 - e2 * sin(B) * sin(B));
	H = fabs(B) < M_PI / 4 ? p / cos(B) - N : Z / sin(B) - N * (1 - e2);
	Set(env, Bo, B);
	Set(env, Lo, atan2(Y, X));
	Set(env, Ho, H);
}

/* ---------------- 七参数（布尔莎，坐标框架旋转，K为ppm） ---------------- */

/* 旋转矩阵：bFull为完整旋转 R3(WZ)·R2(WY)·R1(WX)（先绕X，再绕Y、Z），否则为小角度近似 */
static void Rotation(const ZHDSevenPar *s, int bFull, double R[9])
{
	if (bFull) {
		double cx = cos(s->WX), sx = sin(s->WX), cy = cos(s->WY), sy = sin(s->WY), cz = cos(s->WZ), sz = sin(s->WZ);
		double M[9] = { cz * cy, cz * sy * sx + sz * cx, sz * sx - cz * sy * cx,
			-sz * cy, cz * cx - sz * sy * sx, sz * sy * cx + cz * sx,
			sy, -cy * sx, cy * cx };
		memcpy(R, M, sizeof(M));
	} else {
		double M[9] = { 1, s->WZ, -s->WY, -s->WZ, 1, s->WX, s->WY, -s->WX, 1 };
		memcpy(R, M, sizeof(M));
	}
}

static void Bursa(JNIEnv *env, const ZHDSevenPar *s, int bFull, int bInverse, jdoubleArray X, jdoubleArray Y, jdoubleArray Z)
{
	double R[9], m = 1 + s->K * 1e-6, v[3] = { Get(env, X), Get(env, Y), Get(env, Z) }, r[3];
	Rotation(s, bFull, R);
	for (int i = 0; i < 9; i++) R[i] *= m;
	if (bInverse) {
		double t[3] = { v[0] - s->DX, v[1] - s->DY, v[2] - s->DZ };
		if (!SolveLinear(3, R, t)) return;
		memcpy(r, t, sizeof(r));
	} else {
		for (int i = 0; i < 3; i++) r[i] = R[i * 3] * v[0] + R[i * 3 + 1] * v[1] + R[i * 3 + 2] * v[2];
		r[0] += s->DX; r[1] += s->DY; r[2] += s->DZ;
	}
	Set(env, X, r[0]);
	Set(env, Y, r[1]);
	Set(env, Z, r[2]);
}

NATIVE(void, XtoX_1Bursa_1Simple_1_1)(JNIEnv *env, jclass c, jlong p, jdoubleArray X, jdoubleArray Y, jdoubleArray Z)
{
	Bursa(env, PTR(ZHDSevenPar, p), 0, 0, X, Y, Z);
}

NATIVE(void, XtoX_1Bursa_1Simple_1False_1_1)(JNIEnv *env, jclass c, jlong p, jdoubleArray X, jdoubleArray Y, jdoubleArray Z)
{
	Bursa(env, PTR(ZHDSevenPar, p), 0, 1, X, Y, Z);
}

NATIVE(void, X2XBursa)(JNIEnv *env, jclass c, jlong p, jdoubleArray X, jdoubleArray Y, jdoubleArray Z)
{
	Bursa(env, PTR(ZHDSevenPar, p), 1, 0, X, Y, Z);
}

/* model为ConvertEnum：1 Bursa，2 Molodensky */
NATIVE(void, XtoX)(JNIEnv *env, jclass c, jint model, jlong p, jdoubleArray X, jdoubleArray Y, jdoubleArray Z)
{
	if (model == 1 || model == 2)
		Bursa(env, PTR(ZHDSevenPar, p), 0, 0, X, Y, Z);
}

/* 七参数最小二乘：D = T + m·R·S 对 m, m·WX, m·WY, m·WZ 是线性的，绕重心求解后换回布尔莎参数；少于3对点只求平移 */
static jboolean SevenPar(JNIEnv *env, int n, jlongArray ps, jlongArray pd, ZHDSevenPar *out)
{
	if (n <= 0) return JNI_FALSE;
	jlong *s = (*env)->GetLongArrayElements(env, ps, NULL), *d = (*env)->GetLongArrayElements(env, pd, NULL);
	double sc[3] = { 0 }, dc[3] = { 0 }, N[16] = { 0 }, u[4] = { 0 };
	for (int i = 0; i < n; i++) {
		ZHDPT *S = PTR(ZHDPT, s[i]), *D = PTR(ZHDPT, d[i]);
		sc[0] += S->X / n; sc[1] += S->Y / n; sc[2] += S->Z / n;
		dc[0] += D->X / n; dc[1] += D->Y / n; dc[2] += D->Z / n;
	}
	memset(out, 0, sizeof(*out));
	jboolean ok = JNI_TRUE;
	if (n >= 3) {
		for (int i = 0; i < n; i++) {
			ZHDPT *S = PTR(ZHDPT, s[i]), *D = PTR(ZHDPT, d[i]);
			double x = S->X - sc[0], y = S->Y - sc[1], z = S->Z - sc[2];
			double r1[4] = { x, 0, -z, y }, r2[4] = { y, z, 0, -x }, r3[4] = { z, -y, x, 0 };
			Normal(4, N, u, r1, D->X - dc[0]);
			Normal(4, N, u, r2, D->Y - dc[1]);
			Normal(4, N, u, r3, D->Z - dc[2]);
		}
		ok = SolveLinear(4, N, u) ? JNI_TRUE : JNI_FALSE;
		if (ok) {
			out->K = (u[0] - 1) * 1e6;
			out->WX = u[1] / u[0];
			out->WY = u[2] / u[0];
			out->WZ = u[3] / u[0];
		}
	}
	if (ok) {
		double R[9];
		Rotation(out, 0, R);
		for (int i = 0; i < 9; i++) R[i] *= 1 + out->K * 1e-6;
		out->DX = dc[0] - (R[0] * sc[0] + R[1] * sc[1] + R[2] * sc[2]);
		out->DY = dc[1] - (R[3] * sc[0] + R[4] * sc[1] + R[5] * sc[2]);
		out->DZ = dc[2] - (R[6] * sc[0] + R[7] * sc[1] + R[8] * sc[2]);
	}
	(*env)->ReleaseLongArrayElements(env, ps, s, JNI_ABORT);
	(*env)->ReleaseLongArrayElements(env, pd, d, JNI_ABORT);
	return ok;
}

NATIVE(jboolean, GetSevenPar)(JNIEnv *env, jclass c, jint n, jlongArray ps, jlongArray pd, jlong p)
{
	return SevenPar(env, n, ps, pd, PTR(ZHDSevenPar, p));
}

NATIVE(jboolean, GetSevenPar_1Molodensky)(JNIEnv *env, jclass c, jint n, jlongArray ps, jlongArray pd, jlong p)
{
	return SevenPar(env, n, ps, pd, PTR(ZHDSevenPar, p));
}

/* ---------------- 平面四参数 ---------------- */

/* 绕(x0, y0)旋转T、缩放K后平移(dx, dy)；bInverse为其逆 */
static void Four(JNIEnv *env, double dx, double dy, double T, double K, double x0, double y0, int bInverse, jdoubleArray X, jdoubleArray Y)
{
	double x = Get(env, X) - x0, y = Get(env, Y) - y0, c = cos(T), s = sin(T);
	if (bInverse) {
		x -= dx; y -= dy;
		Set(env, X, x0 + (x * c + y * s) / K);
		Set(env, Y, y0 + (-x * s + y * c) / K);
	} else {
		Set(env, X, x0 + dx + K * (x * c - y * s));
		Set(env, Y, y0 + dy + K * (x * s + y * c));
	}
}

NATIVE(void, xtox)(JNIEnv *env, jclass c, jlong p, jdoubleArray x, jdoubleArray y)
{
	ZHDFourPar *f = PTR(ZHDFourPar, p);
	Four(env, f->Dx, f->Dy, f->T, f->K, 0, 0, 0, x, y);
}

NATIVE(void, xtox_1false)(JNIEnv *env, jclass c, jlong p, jdoubleArray x, jdoubleArray y)
{
	ZHDFourPar *f = PTR(ZHDFourPar, p);
	Four(env, f->Dx, f->Dy, f->T, f->K, 0, 0, 1, x, y);
}

NATIVE(void, TGO_1xtox)(JNIEnv *env, jclass c, jlong p, jdoubleArray x, jdoubleArray y)
{
	ZHDTGOFourPar *f = PTR(ZHDTGOFourPar, p);
	Four(env, f->DX, f->DY, f->T, f->K, f->X0, f->Y0, 0, x, y);
}

NATIVE(void, TGO_1xtox_1false)(JNIEnv *env, jclass c, jlong p, jdoubleArray x, jdoubleArray y)
{
	ZHDTGOFourPar *f = PTR(ZHDTGOFourPar, p);
	Four(env, f->DX, f->DY, f->T, f->K, f->X0, f->Y0, 1, x, y);
}

NATIVE(void, Free_1xtox)(JNIEnv *env, jclass c, jlong p, jdoubleArray x, jdoubleArray y)
{
	ZHDFreeFourPar *f = PTR(ZHDFreeFourPar, p);
	Four(env, f->DX, f->DY, f->T, f->K, f->X0, f->Y0, 0, x, y);
}

NATIVE(void, Free_1xtox_1false)(JNIEnv *env, jclass c, jlong p, jdoubleArray x, jdoubleArray y)
{
	ZHDFreeFourPar *f = PTR(ZHDFreeFourPar, p);
	Four(env, f->DX, f->DY, f->T, f->K, f->X0, f->Y0, 1, x, y);
}

/* 四参数最小二乘：x' = Dx + a·x − b·y，y' = Dy + b·x + a·y，a = K·cosT，b = K·sinT；一对点只求平移 */
NATIVE(jboolean, GetFourPar)(JNIEnv *env, jclass c, jint n, jlongArray pf, jlong p)
{
	if (n <= 0) return JNI_FALSE;
	jlong *q = (*env)->GetLongArrayElements(env, pf, NULL);
	/* 重心取第一点加各点相对它的平均，重合点的离差恰为0 */
	ZHDCalusFour *O = PTR(ZHDCalusFour, q[0]);
	double sx = O->SX, sy = O->SY, dx = O->DX, dy = O->DY, a = 1, b = 0;
	for (int i = 0; i < n; i++) {
		ZHDCalusFour *P = PTR(ZHDCalusFour, q[i]);
		sx += (P->SX - O->SX) / n; sy += (P->SY - O->SY) / n; dx += (P->DX - O->DX) / n; dy += (P->DY - O->DY) / n;
	}
	if (n >= 2) {
		double ua = 0, ub = 0, nn = 0;
		for (int i = 0; i < n; i++) {
			ZHDCalusFour *P = PTR(ZHDCalusFour, q[i]);
			double x = P->SX - sx, y = P->SY - sy, X = P->DX - dx, Y = P->DY - dy;
			ua += x * X + y * Y;
			ub += x * Y - y * X;
			nn += x * x + y * y;
		}
		if (nn > 0) { a = ua / nn; b = ub / nn; }
	}
	(*env)->ReleaseLongArrayElements(env, pf, q, JNI_ABORT);
	ZHDFourPar *f = PTR(ZHDFourPar, p);
	f->K = hypot(a, b);
	f->T = atan2(b, a);
	f->Dx = dx - (a * sx - b * sy);
	f->Dy = dy - (b * sx + a * sy);
	return JNI_TRUE;
}

/* ---------------- 高程拟合（椭球高 − 当地高） ---------------- */

/* model为HFixEnum：1常数 A；2平面 +B·dx+C·dy；3曲面 +D·dx²+E·dx·dy+F·dy² */
static int HFixTerms(int model, double dx, double dy, double t[6])
{
	double v[6] = { 1, dx, dy, dx * dx, dx * dy, dy * dy };
	memcpy(t, v, sizeof(v));
	return model == 1 ? 1 : model == 2 ? 3 : model == 3 ? 6 : 0;
}

NATIVE(void, HFixCalus2)(JNIEnv *env, jclass c, jint model, jlong p, jdouble x, jdouble y, jdoubleArray re)
{
	ZHDHFixPar *h = PTR(ZHDHFixPar, p);
	double t[6], k[6] = { h->A, h->B, h->C, h->D, h->E, h->F }, v = 0;
	int n = HFixTerms(model, x - h->X0, y - h->Y0, t);
	for (int i = 0; i < n; i++) v += k[i] * t[i];
	Set(env, re, v);
}

NATIVE(void, TGOHFixCalus2)(JNIEnv *env, jclass c, jlong p, jdouble x, jdouble y, jdoubleArray re)
{
	ZHDTGOHFixPar *h = PTR(ZHDTGOHFixPar, p);
	Set(env, re, h->H0 + h->Kb * 1e-6 * (x - h->N0) + h->Kl * 1e-6 * (y - h->E0));
}

NATIVE(void, FreeHFixCalus2)(JNIEnv *env, jclass c, jlong p, jdouble B, jdouble L, jdoubleArray re)
{
	ZHDFreeHFixPar *h = PTR(ZHDFreeHFixPar, p);
	Set(env, re, h->H0 + h->Kb * (B - h->B0) + h->Kl * (L - h->L0));
}

/* 以重心为(X0, Y0)拟合 Z − H；坐标先按最大偏离缩放，使法方程良态 */
NATIVE(jboolean, GetHFixPar)(JNIEnv *env, jclass c, jlongArray pp, jint n, jint model, jlong p)
{
	double t[6], N[36] = { 0 }, u[6] = { 0 }, x0 = 0, y0 = 0, s = 0;
	int m = HFixTerms(model, 0, 0, t);
	if (m == 0 || n < m) return JNI_FALSE;
	jlong *q = (*env)->GetLongArrayElements(env, pp, NULL);
	for (int i = 0; i < n; i++) {
		x0 += PTR(ZHDCalusH, q[i])->X / n;
		y0 += PTR(ZHDCalusH, q[i])->Y / n;
	}
	for (int i = 0; i < n; i++)
		s = fmax(s, fmax(fabs(PTR(ZHDCalusH, q[i])->X - x0), fabs(PTR(ZHDCalusH, q[i])->Y - y0)));
	if (s == 0) s = 1;
	for (int i = 0; i < n; i++) {
		ZHDCalusH *P = PTR(ZHDCalusH, q[i]);
		HFixTerms(model, (P->X - x0) / s, (P->Y - y0) / s, t);
		Normal(m, N, u, t, P->Z - P->H);
	}
	(*env)->ReleaseLongArrayElements(env, pp, q, JNI_ABORT);
	if (!SolveLinear(m, N, u)) return JNI_FALSE;
	double k[6] = { 0 }, unit[6] = { 1, s, s, s * s, s * s, s * s };
	for (int i = 0; i < m; i++) k[i] = u[i] / unit[i];
	ZHDHFixPar *h = PTR(ZHDHFixPar, p);
	h->A = k[0]; h->B = k[1]; h->C = k[2]; h->D = k[3]; h->E = k[4]; h->F = k[5];
	h->X0 = x0;
	h->Y0 = y0;
	return JNI_TRUE;
}

/* ---------------- 投影 ---------------- */

NATIVE(void, BLtoxy)(JNIEnv *env, jclass c, jint model, jdouble a, jdouble f, jlong p, jdouble B, jdouble L, jdoubleArray H, jdoubleArray x, jdoubleArray y, jboolean bNorth, jboolean bEast)
{
	double X, Y;
	ProjForward(model, a, f, PTR(ZHDProjPars, p), B, L, &X, &Y, bNorth, bEast);
	Set(env, x, X);
	Set(env, y, Y);
}

NATIVE(void, xytoBL)(JNIEnv *env, jclass c, jint model, jdouble a, jdouble f, jlong p, jdouble x, jdouble y, jdouble h, jdoubleArray B, jdoubleArray L, jdoubleArray H, jboolean bNorth, jboolean bEast)
{
	double b, l;
	ProjInverse(model, a, f, PTR(ZHDProjPars, p), x, y, &b, &l, bNorth, bEast);
	Set(env, B, b);
	Set(env, L, l);
	Set(env, H, h);
}
