/* obmeto.IEStruct：每个结构体在C侧分配，Java侧以long保存其地址 */
#include <stdlib.h>
#include <string.h>
#include "clib.h"

#define LIFE(S) \
	JNIEXPORT jlong JNICALL Java_obmeto_IEStruct_00024##S##_Construct(JNIEnv *env, jclass c) { return (jlong) (intptr_t) calloc(1, sizeof(S)); } \
	JNIEXPORT jlong JNICALL Java_obmeto_IEStruct_00024##S##_Clone(JNIEnv *env, jclass c, jlong p) { \
		S *q = malloc(sizeof(S)); memcpy(q, PTR(S, p), sizeof(S)); return (jlong) (intptr_t) q; } \
	JNIEXPORT void JNICALL Java_obmeto_IEStruct_00024##S##_Destruct(JNIEnv *env, jclass c, jlong p) { free(PTR(S, p)); }

/* 同名重载的取值/赋值方法需用带签名的长名：__J 取值，__JD / __JI 赋值 */
#define FIELD(S, F, JT, SIG) \
	JNIEXPORT JT JNICALL Java_obmeto_IEStruct_00024##S##__1##F##__J(JNIEnv *env, jclass c, jlong p) { return PTR(S, p)->F; } \
	JNIEXPORT void JNICALL Java_obmeto_IEStruct_00024##S##__1##F##__J##SIG(JNIEnv *env, jclass c, jlong p, JT v) { PTR(S, p)->F = v; }
#define D(S, F) FIELD(S, F, jdouble, D)
#define I(S, F) FIELD(S, F, jint, I)
/* 内嵌子结构的地址（Java侧子对象绑定到父结构的内存） */
#define PART(S, F) \
	JNIEXPORT jlong JNICALL Java_obmeto_IEStruct_00024##S##__1##F(JNIEnv *env, jclass c, jlong p) { return (jlong) (intptr_t) &PTR(S, p)->F; }

LIFE(ZHDProjPars)
I(ZHDProjPars, IsEncrypted) D(ZHDProjPars, EncryptionPWD) D(ZHDProjPars, Rc) D(ZHDProjPars, Ac) D(ZHDProjPars, Lo)
D(ZHDProjPars, Bo) D(ZHDProjPars, NF) D(ZHDProjPars, EF) D(ZHDProjPars, EC) D(ZHDProjPars, NC) D(ZHDProjPars, FE)
D(ZHDProjPars, FN) D(ZHDProjPars, B1) D(ZHDProjPars, B2) D(ZHDProjPars, Bf) D(ZHDProjPars, Lf) D(ZHDProjPars, Bc)
D(ZHDProjPars, Lc) D(ZHDProjPars, Bp) D(ZHDProjPars, Li) D(ZHDProjPars, Ko) D(ZHDProjPars, Kc) D(ZHDProjPars, Kp)
I(ZHDProjPars, W) D(ZHDProjPars, PH) I(ZHDProjPars, Add) I(ZHDProjPars, bAdd) I(ZHDProjPars, North) I(ZHDProjPars, Eath)

LIFE(ZHDSevenPar)
I(ZHDSevenPar, IsEncrypted) D(ZHDSevenPar, EncryptionPWD) D(ZHDSevenPar, DX) D(ZHDSevenPar, DY) D(ZHDSevenPar, DZ)
D(ZHDSevenPar, WX) D(ZHDSevenPar, WY) D(ZHDSevenPar, WZ) D(ZHDSevenPar, K)

LIFE(ZHDFourPar)
I(ZHDFourPar, IsEncrypted) D(ZHDFourPar, EncryptionPWD) D(ZHDFourPar, Dx) D(ZHDFourPar, Dy) D(ZHDFourPar, T) D(ZHDFourPar, K)

LIFE(ZHDHFixPar)
I(ZHDHFixPar, IsEncrypted) D(ZHDHFixPar, EncryptionPWD) D(ZHDHFixPar, A) D(ZHDHFixPar, B) D(ZHDHFixPar, C)
D(ZHDHFixPar, D) D(ZHDHFixPar, E) D(ZHDHFixPar, F) D(ZHDHFixPar, X0) D(ZHDHFixPar, Y0)

LIFE(ZHDPT)
D(ZHDPT, X) D(ZHDPT, Y) D(ZHDPT, Z)

LIFE(ZHDFreeFourPar)
D(ZHDFreeFourPar, DX) D(ZHDFreeFourPar, DY) D(ZHDFreeFourPar, T) D(ZHDFreeFourPar, K) D(ZHDFreeFourPar, X0) D(ZHDFreeFourPar, Y0)

LIFE(ZHDFreeHFixPar)
D(ZHDFreeHFixPar, H0) D(ZHDFreeHFixPar, Kb) D(ZHDFreeHFixPar, Kl) D(ZHDFreeHFixPar, B0) D(ZHDFreeHFixPar, L0)

LIFE(ZHDCalusH)
D(ZHDCalusH, X) D(ZHDCalusH, Y) D(ZHDCalusH, Z) D(ZHDCalusH, H)

LIFE(ZHDCalusFour)
I(ZHDCalusFour, ID) D(ZHDCalusFour, SX) D(ZHDCalusFour, SY) D(ZHDCalusFour, DX) D(ZHDCalusFour, DY)

LIFE(ZHDTGOFourPar)
D(ZHDTGOFourPar, DX) D(ZHDTGOFourPar, DY) D(ZHDTGOFourPar, T) D(ZHDTGOFourPar, K) D(ZHDTGOFourPar, X0) D(ZHDTGOFourPar, Y0)

LIFE(ZHDTGOHFixPar)
D(ZHDTGOHFixPar, E0) D(ZHDTGOHFixPar, H0) D(ZHDTGOHFixPar, Kb) D(ZHDTGOHFixPar, Kl) D(ZHDTGOHFixPar, N0)

LIFE(ParaPolyFitOne)
D(ParaPolyFitOne, OriRso) D(ParaPolyFitOne, OriCsni) D(ParaPolyFitOne, R) D(ParaPolyFitOne, A1) D(ParaPolyFitOne, A2)
D(ParaPolyFitOne, A3) D(ParaPolyFitOne, A4) D(ParaPolyFitOne, A5)

LIFE(ParaPolyFit)
PART(ParaPolyFit, N) PART(ParaPolyFit, E) I(ParaPolyFit, IsEncrypted) D(ParaPolyFit, EncryptionPWD)

LIFE(ParaPolyRegressionOne)
D(ParaPolyRegressionOne, A00) D(ParaPolyRegressionOne, A01) D(ParaPolyRegressionOne, A10) D(ParaPolyRegressionOne, A11)

LIFE(ParaPolyRegression)
PART(ParaPolyRegression, N) PART(ParaPolyRegression, E) PART(ParaPolyRegression, U)
I(ParaPolyRegression, IsEncrypted) D(ParaPolyRegression, EncryptionPWD)
