/* 投影正反算，model为ProjectionEnum；各方法按EPSG指南（Guidance Note 7-2）的定义 */
#include <math.h>
#include "clib.h"

typedef struct { double a, f, e, e2; } Ell;

/* EPSG中的t(φ) */
static double Tsfn(double B, double e)
{
	double s = e * sin(B);
	return tan(M_PI / 4 - B / 2) / pow((1 - s) / (1 + s), e / 2);
}

/* 由t反求纬度 */
static double PhiFromT(double t, double e)
{
	double B = M_PI / 2 - 2 * atan(t);
	for (int i = 0; i < 50; i++) {
		double s = e * sin(B), B1 = M_PI / 2 - 2 * atan(t * pow((1 - s) / (1 + s), e / 2));
		if (fabs(B1 - B) < 1e-15) return B1;
		B = B1;
	}
	return B;
}

/* 等角纬度 */
static double Conformal(double B, double e)
{
	return M_PI / 2 - 2 * atan(Tsfn(B, e));
}

static double Geodetic(double chi, double e)
{
	return PhiFromT(tan(M_PI / 4 - chi / 2), e);
}

static double Nu(const Ell *g, double B)
{
	return g->a / sqrt(1 - g->e2 * sin(B) * sin(B));
}

/* EPSG中的m(φ) = cosφ / sqrt(1 − e²sin²φ) */
static double Mfn(const Ell *g, double B)
{
	return cos(B) * Nu(g, B) / g->a;
}

/* ---- 横轴墨卡托：Krüger级数（n的4阶） ---- */
static double TMSeries(const Ell *g, double al[5], double be[5])
{
	double n = g->f / (2 - g->f), n2 = n * n, n3 = n2 * n, n4 = n3 * n;
	al[1] = n / 2 - 2 * n2 / 3 + 5 * n3 / 16 + 41 * n4 / 180;
	al[2] = 13 * n2 / 48 - 3 * n3 / 5 + 557 * n4 / 1440;
	al[3] = 61 * n3 / 240 - 103 * n4 / 140;
	al[4] = 49561 * n4 / 161280;
	be[1] = n / 2 - 2 * n2 / 3 + 37 * n3 / 96 - n4 / 360;
	be[2] = n2 / 48 + n3 / 15 - 437 * n4 / 1440;
	be[3] = 17 * n3 / 480 - 37 * n4 / 840;
	be[4] = 4397 * n4 / 161280;
	return g->a / (1 + n) * (1 + n2 / 4 + n4 / 64);
}

/* 等角纬度与经差 -> 归一化的 (ξ, η) */
static void TMXiEta(const double al[5], double chi, double l, double *xi, double *eta)
{
	double x = atan2(tan(chi), cos(l)), y = asinh(sin(l) / sqrt(tan(chi) * tan(chi) + cos(l) * cos(l)));
	*xi = x;
	*eta = y;
	for (int j = 1; j <= 4; j++) {
		*xi += al[j] * sin(2 * j * x) * cosh(2 * j * y);
		*eta += al[j] * cos(2 * j * x) * sinh(2 * j * y);
	}
}

static void TMForward(const Ell *g, double k0, double B0, double L0, double B, double L, double *dN, double *dE)
{
	double al[5], be[5], A = TMSeries(g, al, be), xi, eta, xi0, eta0;
	TMXiEta(al, Conformal(B, g->e), L - L0, &xi, &eta);
	TMXiEta(al, Conformal(B0, g->e), 0, &xi0, &eta0);
	*dN = k0 * A * (xi - xi0);
	*dE = k0 * A * eta;
}

static void TMInverse(const Ell *g, double k0, double B0, double L0, double dN, double dE, double *B, double *L)
{
	double al[5], be[5], A = TMSeries(g, al, be), xi0, eta0;
	TMXiEta(al, Conformal(B0, g->e), 0, &xi0, &eta0);
	double xi = dN / (k0 * A) + xi0, eta = dE / (k0 * A), x = xi, y = eta;
	for (int j = 1; j <= 4; j++) {
		x -= be[j] * sin(2 * j * xi) * cosh(2 * j * eta);
		y -= be[j] * cos(2 * j * xi) * sinh(2 * j * eta);
	}
	*B = Geodetic(asin(sin(x) / cosh(y)), g->e);
	*L = L0 + atan2(sinh(y), cos(x));
}

/* ---- 兰勃特等角圆锥：1SP（Bo, Lo, Ko）与2SP（B1, B2，假原点Bo, Lo） ---- */
static void LambertSetup(int model, const Ell *g, const ZHDProjPars *p, double *n, double *R0, double *rO)
{
	double m1 = Mfn(g, p->B1), t1 = Tsfn(p->B1, g->e);
	if (model == 6) {
		m1 = Mfn(g, p->Bo);
		t1 = Tsfn(p->Bo, g->e);
		*n = sin(p->Bo);
	} else if (p->B1 == p->B2) {
		*n = sin(p->B1);
	} else {
		double m2 = Mfn(g, p->B2), t2 = Tsfn(p->B2, g->e);
		*n = (log(m1) - log(m2)) / (log(t1) - log(t2));
	}
	*R0 = g->a * (model == 6 ? p->Ko : 1) * m1 / (*n * pow(t1, *n));
	*rO = *R0 * pow(Tsfn(p->Bo, g->e), *n);
}

/* ---- 球面（等角球）上的斜轴球极投影核：半径R，中心等角纬度chi0 ---- */
static void StereoForward(double R2, double chi0, double chi, double dl, double *dN, double *dE)
{
	double b = 1 + sin(chi) * sin(chi0) + cos(chi) * cos(chi0) * cos(dl);
	*dE = R2 * cos(chi) * sin(dl) / b;
	*dN = R2 * (sin(chi) * cos(chi0) - cos(chi) * sin(chi0) * cos(dl)) / b;
}

static void StereoInverse(double R2, double chi0, double dN, double dE, double *chi, double *dl)
{
	double rho = hypot(dE, dN), c = 2 * atan(rho / R2);
	*chi = rho == 0 ? chi0 : asin(cos(c) * sin(chi0) + dN * sin(c) * cos(chi0) / rho);
	*dl = atan2(dE * sin(c), rho * cos(chi0) * cos(c) - dN * sin(chi0) * sin(c));
}

/* 双重球极投影（EPSG 9809）的等角球参数 */
static void DoubleStereoSetup(const Ell *g, const ZHDProjPars *p, double *R, double *n, double *c, double *chi0)
{
	double s = sin(p->Bo), rho = g->a * (1 - g->e2) / pow(1 - g->e2 * s * s, 1.5);
	*R = sqrt(rho * Nu(g, p->Bo));
	*n = sqrt(1 + g->e2 * pow(cos(p->Bo), 4) / (1 - g->e2));
	double w1 = pow(Tsfn(p->Bo, g->e), -2 * *n), s1 = (w1 - 1) / (w1 + 1);
	*c = (*n + s) * (1 - s1) / ((*n - s) * (1 + s1));
	*chi0 = asin((*c * w1 - 1) / (*c * w1 + 1));
}

/* ---- 斜轴墨卡托（Hotine）：10为中心点与方位角（B类），9为两点定中心线 ---- */
typedef struct { double A, B, H, g0, l0, gc, uc; } Hotine;

static void HotineSetup(int model, const Ell *g, const ZHDProjPars *p, Hotine *h)
{
	double s = sin(p->Bc), c = cos(p->Bc), ac;
	h->B = sqrt(1 + g->e2 * pow(c, 4) / (1 - g->e2));
	h->A = g->a * h->B * p->Kc * sqrt(1 - g->e2) / (1 - g->e2 * s * s);
	double D = h->B * sqrt(1 - g->e2) / (c * sqrt(1 - g->e2 * s * s)), D2 = D < 1 ? 1 : D * D;
	double F = D + sqrt(D2 - 1) * (p->Bc < 0 ? -1 : 1);
	h->H = F * pow(Tsfn(p->Bc, g->e), h->B);
	if (model == 10) {
		ac = p->Ac;
		h->g0 = asin(sin(ac) / D);
		h->l0 = p->Lc - asin(fmax(-1, fmin(1, (F - 1 / F) / 2 * tan(h->g0)))) / h->B;
		h->gc = p->Rc;
	} else {
		double H1 = pow(Tsfn(p->Bf, g->e), h->B), L2 = pow(Tsfn(p->Bp, g->e), h->B), F1 = h->H / H1;
		double J = (h->H * h->H - L2 * H1) / (h->H * h->H + L2 * H1), P = (L2 - H1) / (L2 + H1);
		h->l0 = (p->Lf + p->Li) / 2 - atan(J * tan(h->B * (p->Lf - p->Li) / 2) / P) / h->B;
		h->g0 = atan(sin(h->B * (p->Lf - h->l0)) / ((F1 - 1 / F1) / 2));
		ac = asin(D * sin(h->g0));
		h->gc = ac;
	}
	h->uc = fabs(h->A / h->B * atan(sqrt(D2 - 1) / cos(ac))) * (p->Bc < 0 ? -1 : 1);
}

/* ---- 卡西尼（EPSG 9806） ---- */
static double Meridian(const Ell *g, double B)
{
	double e2 = g->e2, e4 = e2 * e2, e6 = e4 * e2;
	return g->a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * B - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * sin(2 * B)
		+ (15 * e4 / 256 + 45 * e6 / 1024) * sin(4 * B) - 35 * e6 / 3072 * sin(6 * B));
}

/* 各方法相对假原点的 (ΔN, ΔE) */
static void Forward(int model, const Ell *g, const ZHDProjPars *p, double B, double L, double *dN, double *dE)
{
	switch (model) {
	case 0: case 1: case 2: case 4:
		TMForward(g, p->Ko, p->Bo, p->Lo, B, L, dN, dE);
		break;
	case 5:
		TMForward(g, p->Ko, p->Bo, p->Lo, B, L, dN, dE);
		*dN = -*dN;
		*dE = -*dE;
		break;
	case 3: {
		double k0 = p->B1 != 0 ? Mfn(g, p->B1) : p->Ko;
		*dE = g->a * k0 * (L - p->Lo);
		*dN = -g->a * k0 * log(Tsfn(B, g->e));
		break;
	}
	case 6: case 7: {
		double n, R0, rO, r, th;
		LambertSetup(model, g, p, &n, &R0, &rO);
		r = R0 * pow(Tsfn(B, g->e), n);
		th = n * (L - p->Lo);
		*dE = r * sin(th);
		*dN = rO - r * cos(th);
		break;
	}
	case 8: {
		double chi0 = Conformal(p->Bo, g->e), m0 = Mfn(g, p->Bo);
		StereoForward(2 * p->Ko * g->a * m0 / cos(chi0), chi0, Conformal(B, g->e), L - p->Lo, dN, dE);
		break;
	}
	case 11: {
		double R, n, c, chi0, w;
		DoubleStereoSetup(g, p, &R, &n, &c, &chi0);
		w = c * pow(Tsfn(B, g->e), -2 * n);
		StereoForward(2 * R * p->Ko, chi0, asin((w - 1) / (w + 1)), n * (L - p->Lo), dN, dE);
		break;
	}
	case 9: case 10: {
		Hotine h;
		HotineSetup(model, g, p, &h);
		double Q = h.H / pow(Tsfn(B, g->e), h.B), S = (Q - 1 / Q) / 2, T = (Q + 1 / Q) / 2;
		double V = sin(h.B * (L - h.l0)), U = (-V * cos(h.g0) + S * sin(h.g0)) / T;
		double v = h.A * log((1 - U) / (1 + U)) / (2 * h.B);
		double u = h.A * atan2(S * cos(h.g0) + V * sin(h.g0), cos(h.B * (L - h.l0))) / h.B - h.uc;
		*dE = v * cos(h.gc) + u * sin(h.gc);
		*dN = u * cos(h.gc) - v * sin(h.gc);
		break;
	}
	case 12: {
		double A = (L - p->Lo) * cos(B), T = tan(B) * tan(B), C = g->e2 * cos(B) * cos(B) / (1 - g->e2), nu = Nu(g, B);
		*dN = Meridian(g, B) - Meridian(g, p->Bo) + nu * tan(B) * (A * A / 2 + (5 - T + 6 * C) * pow(A, 4) / 24);
		*dE = nu * (A - T * pow(A, 3) / 6 - (8 - T + 8 * C) * T * pow(A, 5) / 120);
		break;
	}
	case 13:
		*dE = g->a * (L - p->Lo);
		*dN = g->a * log(tan(M_PI / 4 + B / 2));
		break;
	default:
		*dN = *dE = 0;
		break;
	}
}

static void Inverse(int model, const Ell *g, const ZHDProjPars *p, double dN, double dE, double *B, double *L)
{
	switch (model) {
	case 0: case 1: case 2: case 4:
		TMInverse(g, p->Ko, p->Bo, p->Lo, dN, dE, B, L);
		break;
	case 5:
		TMInverse(g, p->Ko, p->Bo, p->Lo, -dN, -dE, B, L);
		break;
	case 3: {
		double k0 = p->B1 != 0 ? Mfn(g, p->B1) : p->Ko;
		*L = p->Lo + dE / (g->a * k0);
		*B = PhiFromT(exp(-dN / (g->a * k0)), g->e);
		break;
	}
	case 6: case 7: {
		double n, R0, rO, sg;
		LambertSetup(model, g, p, &n, &R0, &rO);
		sg = n < 0 ? -1 : 1;
		*B = PhiFromT(pow(sg * hypot(dE, rO - dN) / R0, 1 / n), g->e);
		*L = p->Lo + atan2(sg * dE, sg * (rO - dN)) / n;
		break;
	}
	case 8: {
		double chi0 = Conformal(p->Bo, g->e), m0 = Mfn(g, p->Bo), chi, dl;
		StereoInverse(2 * p->Ko * g->a * m0 / cos(chi0), chi0, dN, dE, &chi, &dl);
		*B = Geodetic(chi, g->e);
		*L = p->Lo + dl;
		break;
	}
	case 11: {
		double R, n, c, chi0, chi, dl, w;
		DoubleStereoSetup(g, p, &R, &n, &c, &chi0);
		StereoInverse(2 * R * p->Ko, chi0, dN, dE, &chi, &dl);
		w = (1 + sin(chi)) / (1 - sin(chi));
		*B = PhiFromT(pow(w / c, -1 / (2 * n)), g->e);
		*L = p->Lo + dl / n;
		break;
	}
	case 9: case 10: {
		Hotine h;
		HotineSetup(model, g, p, &h);
		double v = dE * cos(h.gc) - dN * sin(h.gc), u = dN * cos(h.gc) + dE * sin(h.gc) + h.uc;
		double Q = exp(-h.B * v / h.A), S = (Q - 1 / Q) / 2, T = (Q + 1 / Q) / 2, V = sin(h.B * u / h.A);
		double U = (V * cos(h.g0) + S * sin(h.g0)) / T;
		*B = PhiFromT(pow(h.H / sqrt((1 + U) / (1 - U)), 1 / h.B), g->e);
		*L = h.l0 - atan2(S * cos(h.g0) - V * sin(h.g0), cos(h.B * u / h.A)) / h.B;
		break;
	}
	case 12: {
		/* 级数正算的牛顿迭代反解 */
		*B = p->Bo + dN / g->a;
		*L = p->Lo + dE / (g->a * cos(*B));
		for (int i = 0; i < 20; i++) {
			double n0, e0, n1, e1, n2, e2, d = 1e-7;
			Forward(model, g, p, *B, *L, &n0, &e0);
			Forward(model, g, p, *B + d, *L, &n1, &e1);
			Forward(model, g, p, *B, *L + d, &n2, &e2);
			double a11 = (n1 - n0) / d, a12 = (n2 - n0) / d, a21 = (e1 - e0) / d, a22 = (e2 - e0) / d, det = a11 * a22 - a12 * a21;
			double rn = dN - n0, re = dE - e0, db = (a22 * rn - a12 * re) / det, dl = (a11 * re - a21 * rn) / det;
			*B += db;
			*L += dl;
			if (fabs(db) + fabs(dl) < 1e-14) break;
		}
		break;
	}
	case 13:
		*B = M_PI / 2 - 2 * atan(exp(-dN / g->a));
		*L = p->Lo + dE / g->a;
		break;
	default:
		*B = *L = 0;
		break;
	}
}

/* 投影面高PH：在长半轴为a+PH、扁率不变的椭球上投影 */
static Ell Ellipsoid(double a, double finv, const ZHDProjPars *p)
{
	Ell g;
	g.a = a + p->PH;
	g.f = finv == 0 ? 0 : 1 / finv;
	g.e2 = g.f * (2 - g.f);
	g.e = sqrt(g.e2);
	return g;
}

/* 假原点：Hotine B类为投影中心的(EC, NC)，其余为(EF, NF) */
static void FalseOrigin(int model, const ZHDProjPars *p, double *N0, double *E0)
{
	*N0 = model == 10 ? p->NC : p->NF;
	*E0 = model == 10 ? p->EC : p->EF;
}

/* bNorth/bEast为假时该轴绕假原点反向；bAdd时东坐标加带号Add×1000000 */
void ProjForward(int model, double a, double finv, const ZHDProjPars *p, double B, double L, double *x, double *y, int bNorth, int bEast)
{
	Ell g = Ellipsoid(a, finv, p);
	double dN, dE, N0, E0;
	Forward(model, &g, p, B, L, &dN, &dE);
	FalseOrigin(model, p, &N0, &E0);
	*x = bNorth ? N0 + dN : N0 - dN;
	*y = (bEast ? E0 + dE : E0 - dE) + (p->bAdd ? p->Add * 1e6 : 0);
}

void ProjInverse(int model, double a, double finv, const ZHDProjPars *p, double x, double y, double *B, double *L, int bNorth, int bEast)
{
	Ell g = Ellipsoid(a, finv, p);
	double N0, E0;
	FalseOrigin(model, p, &N0, &E0);
	y -= p->bAdd ? p->Add * 1e6 : 0;
	Inverse(model, &g, p, bNorth ? x - N0 : N0 - x, bEast ? y - E0 : E0 - y, B, L);
}
