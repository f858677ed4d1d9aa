/*
 * Wraps blocks of native memory that hold coordinate conversion parameters and point records, and
 * reads and writes their numeric fields through JNI accessors. Each nested class except ZHDDouble
 * stores a native handle in priv and an optional owner in ref. Its public methods forward to
 * static native getter and setter pairs keyed by that handle. Construct, Clone and Destruct manage
 * the block, and finalize frees it only when the wrapper owns it, meaning ref is null. ParaPolyFit
 * and ParaPolyRegression expose sub-structs through child wrappers that keep the parent as their
 * owner, and ZHDDouble is a plain Java holder for one double.
 */
package obmeto;

/**
 * The outer class holds no state of its own and only groups static nested classes, so each one is
 * created as IEStruct.Name without an outer instance.
 */
public class IEStruct {
	// 地方坐标转换时多项式拟合参数结构
	public static class ParaPolyFitOne {
		/** 原点站东方向贝塞尔平面坐标 */
		private static native double _OriRso(long priv_);
		/**
		 * Native accessors come in same-named pairs: the one-argument form reads a field from the
		 * block at priv_, and the two-argument form writes __v into it. They are static, so the
		 * handle must be passed in explicitly each time.
		 */
		private static native void _OriRso(long priv_, double __v);
		/**
		 * No Java field caches the value; each read passes the current priv to native code, so the
		 * result is whatever the block holds at that moment.
		 */
		public double OriRso() { return _OriRso(priv); }
		/**
		 * The setter overloads the getter's name and differs only by its double parameter; it
		 * returns void, so calls cannot be chained.
		 */
		public void OriRso(double __v) { _OriRso(priv, __v); }

		/** 原点站北方向贝塞尔平面坐标 */
		private static native double _OriCsni(long priv_);
		private static native void _OriCsni(long priv_, double __v);
		public double OriCsni() { return _OriCsni(priv); }
		public void OriCsni(double __v) { _OriCsni(priv, __v); }

		/** 高精度平面坐标勾股定理两点间距离 */
		private static native double _R(long priv_);
		private static native void _R(long priv_, double __v);
		public double R() { return _R(priv); }
		public void R(double __v) { _R(priv, __v); }

		/** 二次多项式系数 */
		private static native double _A1(long priv_);
		private static native void _A1(long priv_, double __v);
		public double A1() { return _A1(priv); }
		public void A1(double __v) { _A1(priv, __v); }

		private static native double _A2(long priv_);
		private static native void _A2(long priv_, double __v);
		public double A2() { return _A2(priv); }
		public void A2(double __v) { _A2(priv, __v); }

		private static native double _A3(long priv_);
		private static native void _A3(long priv_, double __v);
		public double A3() { return _A3(priv); }
		public void A3(double __v) { _A3(priv, __v); }

		private static native double _A4(long priv_);
		private static native void _A4(long priv_, double __v);
		public double A4() { return _A4(priv); }
		public void A4(double __v) { _A4(priv, __v); }

		private static native double _A5(long priv_);
		private static native void _A5(long priv_, double __v);
		public double A5() { return _A5(priv); }
		public void A5(double __v) { _A5(priv, __v); }

		// private:
		private long priv;
		/**
		 * Owner of the memory when non-null: the wrapper then only views a block it must not free.
		 * Holding the owner also keeps it reachable, so the owner's finalize cannot release the
		 * block while this wrapper is alive.
		 */
		private Object ref;

		/**
		 * Allocates a fresh block through Construct and leaves ref null, so this wrapper owns the
		 * block and frees it in finalize.
		 */
		public ParaPolyFitOne() { this.priv = Construct(); }

		/**
		 * Adopts an existing handle with ownership, because ref stays null and finalize will
		 * Destruct it. The caller must not free the handle elsewhere or adopt it into a second
		 * wrapper this way, or it would be destroyed twice.
		 */
		public ParaPolyFitOne(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		/**
		 * Borrowing form: the wrapper reads and writes memory owned through __ref and never frees
		 * it. A zero handle or a null owner throws IllegalArgumentException before any field is
		 * set.
		 */
		public ParaPolyFitOne(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Clone(priv) yields a handle to a copy of the block. Passing this meets the constructor's
		 * non-null check, and clearing ref afterwards makes ret own the copy, so ret's finalize
		 * frees it independently of this wrapper. That holds even when this wrapper itself only
		 * borrows its memory.
		 */
		public ParaPolyFitOne clone() {
			ParaPolyFitOne ret = new ParaPolyFitOne(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		/**
		 * Releases the block only if it is owned and not yet released. Borrowing wrappers just
		 * drop their fields. When this runs is up to the garbage collector, so native memory stays
		 * held until collection.
		 */
		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		/**
		 * Raw handle for passing this struct to other native calls. It stays valid only while this
		 * wrapper, or its owner, is reachable, because finalize can release it afterwards.
		 */
		public long Priv() { return priv; }
		/**
		 * Null for an owning wrapper; otherwise the object whose lifetime governs the memory.
		 */
		public Object Ref() { return ref; }

		/**
		 * Among these lifecycle calls, Construct is reached only from the no-argument constructor,
		 * Clone only from clone, and Destruct only from finalize.
		 */
		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}
	
	// 地方坐标转换时多项式拟合参数结构
	public static class ParaPolyFit {
		/** 北-多项式拟合参数 */
		public ParaPolyFitOne N;

		/** 东-多项式拟合参数 */
		public ParaPolyFitOne E;

		/** 当前系统对参数进行了高斯加密 */
		private static native int _IsEncrypted(long priv_);
		/**
		 * The flag travels as an int in both directions; the Java side assigns no meaning to
		 * particular values and passes any int through unchanged.
		 */
		private static native void _IsEncrypted(long priv_, int __v);
		public int IsEncrypted() { return _IsEncrypted(priv); }
		public void IsEncrypted(int __v) { _IsEncrypted(priv, __v); }

		/** 加密密码 */
		private static native double _EncryptionPWD(long priv_);
		/**
		 * The value is carried as a double, like the other numeric fields, with no conversion on
		 * the Java side.
		 */
		private static native void _EncryptionPWD(long priv_, double __v);
		public double EncryptionPWD() { return _EncryptionPWD(priv); }
		public void EncryptionPWD(double __v) { _EncryptionPWD(priv, __v); }

		// private:
		private long priv;
		private Object ref;

		/**
		 * Bind must follow the assignment of priv because it derives the child addresses from
		 * priv. Every constructor keeps that order.
		 */
		public ParaPolyFit() {
			this.priv = Construct();
			Bind();
		}

		/**
		 * Takes ownership of __priv as in ParaPolyFitOne, then binds N and E to sub-structs inside
		 * that same block.
		 */
		public ParaPolyFit(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
			Bind();
		}

		/**
		 * Borrowing parent: the children bound here treat this wrapper as their owner, and this
		 * wrapper in turn relies on __ref for the block's lifetime.
		 */
		public ParaPolyFit(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
			Bind();
		}

		/**
		 * The constructor runs Bind against the copied handle, so ret.N and ret.E point into the
		 * copy rather than this block. Writes through the clone's children therefore leave this
		 * struct unchanged.
		 */
		public ParaPolyFit clone() {
			ParaPolyFit ret = new ParaPolyFit(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		/**
		 * Frees the whole block, including the sub-structs the children view. The children hold
		 * this wrapper as ref, so while any child is reachable the parent is too, and this cannot
		 * run before the children are unreachable.
		 */
		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		// 子对象绑定到本结构内存中的子结构
		private void Bind() {
			// _N returns an address derived from priv. The child gets this as ref, so it never
			// calls Destruct on that address; if the address were 0, the borrowing constructor
			// would throw IllegalArgumentException.
			N = new ParaPolyFitOne(this, _N(priv));
			E = new ParaPolyFitOne(this, _E(priv));
		}

		/**
		 * Only the parent handle is returned; sub-struct handles are reachable as N.Priv() and
		 * E.Priv().
		 */
		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
		// 子结构在本结构内存中的地址
		private static native long _N(long priv_);
		private static native long _E(long priv_);
	}


	// 地方坐标转换时多项式回归参数结构
	public static class ParaPolyRegressionOne {
		/** 拟合公式系数 */
		private static native double _A00(long priv_);
		/**
		 * A00, A01, A10 and A11 are four accessor pairs built the same way, each bound to its own
		 * native field.
		 */
		private static native void _A00(long priv_, double __v);
		public double A00() { return _A00(priv); }
		public void A00(double __v) { _A00(priv, __v); }

		private static native double _A01(long priv_);
		private static native void _A01(long priv_, double __v);
		public double A01() { return _A01(priv); }
		public void A01(double __v) { _A01(priv, __v); }

		private static native double _A10(long priv_);
		private static native void _A10(long priv_, double __v);
		public double A10() { return _A10(priv); }
		public void A10(double __v) { _A10(priv, __v); }

		private static native double _A11(long priv_);
		private static native void _A11(long priv_, double __v);
		public double A11() { return _A11(priv); }
		public void A11(double __v) { _A11(priv, __v); }

		// private:
		private long priv;
		/**
		 * Same ownership rule as the other wrappers: a null ref means finalize will Destruct priv.
		 */
		private Object ref;

		/**
		 * Owning allocation, as in ParaPolyFitOne.
		 */
		public ParaPolyRegressionOne() { this.priv = Construct(); }

		/**
		 * Adopts __priv with ownership, so the caller gives up responsibility for freeing it.
		 */
		public ParaPolyRegressionOne(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		/**
		 * Borrowing form; a zero handle or a null owner is rejected.
		 */
		public ParaPolyRegressionOne(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Produces an owning wrapper over a fresh native copy, independent of this block.
		 */
		public ParaPolyRegressionOne clone() {
			ParaPolyRegressionOne ret = new ParaPolyRegressionOne(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		/**
		 * Frees only owned blocks, then zeroes priv so a later call does nothing.
		 */
		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}

	
	// 地方坐标转换时多项式回归参数结构
	public static class ParaPolyRegression {
		/** 北-多项式拟合参数 */
		public ParaPolyRegressionOne N;

		/** 东-多项式拟合参数 */
		public ParaPolyRegressionOne E;

		/** 高程-多项式拟合参数 */
		public ParaPolyRegressionOne U;

		/** 当前系统对参数进行了高斯加密 */
		private static native int _IsEncrypted(long priv_);
		private static native void _IsEncrypted(long priv_, int __v);
		public int IsEncrypted() { return _IsEncrypted(priv); }
		public void IsEncrypted(int __v) { _IsEncrypted(priv, __v); }

		/** 加密密码 */
		private static native double _EncryptionPWD(long priv_);
		private static native void _EncryptionPWD(long priv_, double __v);
		public double EncryptionPWD() { return _EncryptionPWD(priv); }
		public void EncryptionPWD(double __v) { _EncryptionPWD(priv, __v); }

		// private:
		private long priv;

		/**
		 * Owner when non-null; a parent that borrows its block never frees it, and neither do its
		 * children.
		 */
		private Object ref;

		/**
		 * Bind runs after Construct so that all three children bind to the newly allocated block.
		 */
		public ParaPolyRegression() {
			this.priv = Construct();
			Bind();
		}

		/**
		 * Ownership of __priv passes to this wrapper, and all three children view memory inside
		 * it.
		 */
		public ParaPolyRegression(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
			Bind();
		}

		/**
		 * Borrowing parent: memory lifetime depends on __ref, and the children depend on this
		 * wrapper.
		 */
		public ParaPolyRegression(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
			Bind();
		}

		/**
		 * The new wrapper binds N, E and U to the copy's sub-structs; clearing ref then makes it
		 * responsible for the copied block.
		 */
		public ParaPolyRegression clone() {
			ParaPolyRegression ret = new ParaPolyRegression(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		/**
		 * Children hold this wrapper as ref, so the block they view is released only after all of
		 * them are unreachable.
		 */
		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		// 子对象绑定到本结构内存中的子结构
		private void Bind() {
			// Each child borrows an address computed from priv; like the other children it never
			// calls Destruct.
			N = new ParaPolyRegressionOne(this, _N(priv));
			E = new ParaPolyRegressionOne(this, _E(priv));
			// U is the third child here, an extra sub-struct that ParaPolyFit does not have.
			U = new ParaPolyRegressionOne(this, _U(priv));
		}

		/**
		 * Returns the parent handle only; the children expose their own addresses through Priv.
		 */
		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
		// 子结构在本结构内存中的地址
		private static native long _N(long priv_);
		private static native long _E(long priv_);
		private static native long _U(long priv_);
	}


	// 地方坐标转换时ZHD计算结构
	public static class ZHDProjPars {
		/** 是否加密 */
		private static native int _IsEncrypted(long priv_);
		/**
		 * IsEncrypted and EncryptionPWD use the same int flag and double value pattern as in
		 * ParaPolyFit.
		 */
		private static native void _IsEncrypted(long priv_, int __v);
		public int IsEncrypted() { return _IsEncrypted(priv); }
		public void IsEncrypted(int __v) { _IsEncrypted(priv, __v); }

		/** 加密密码 */
		private static native double _EncryptionPWD(long priv_);
		private static native void _EncryptionPWD(long priv_, double __v);
		public double EncryptionPWD() { return _EncryptionPWD(priv); }
		public void EncryptionPWD(double __v) { _EncryptionPWD(priv, __v); }

		/**
		 * Rc and Ac carry no description here; they are plain double fields read and written by
		 * handle like the rest.
		 */
		private static native double _Rc(long priv_);
		private static native void _Rc(long priv_, double __v);
		public double Rc() { return _Rc(priv); }
		public void Rc(double __v) { _Rc(priv, __v); }

		private static native double _Ac(long priv_);
		private static native void _Ac(long priv_, double __v);
		public double Ac() { return _Ac(priv); }
		public void Ac(double __v) { _Ac(priv, __v); }

		/** 大地原点子午线经度(弧度) */
		private static native double _Lo(long priv_);
		private static native void _Lo(long priv_, double __v);
		public double Lo() { return _Lo(priv); }
		public void Lo(double __v) { _Lo(priv, __v); }

		/** 大地原点纬度(弧度) */
		private static native double _Bo(long priv_);
		private static native void _Bo(long priv_, double __v);
		public double Bo() { return _Bo(priv); }
		public void Bo(double __v) { _Bo(priv, __v); }

		/**
		 * NF, EF, EC and NC are four more undescribed double fields following the same accessor
		 * pattern.
		 */
		private static native double _NF(long priv_);
		private static native void _NF(long priv_, double __v);
		public double NF() { return _NF(priv); }
		public void NF(double __v) { _NF(priv, __v); }

		private static native double _EF(long priv_);
		private static native void _EF(long priv_, double __v);
		public double EF() { return _EF(priv); }
		public void EF(double __v) { _EF(priv, __v); }

		private static native double _EC(long priv_);
		private static native void _EC(long priv_, double __v);
		public double EC() { return _EC(priv); }
		public void EC(double __v) { _EC(priv, __v); }

		private static native double _NC(long priv_);
		private static native void _NC(long priv_, double __v);
		public double NC() { return _NC(priv); }
		public void NC(double __v) { _NC(priv, __v); }

		/** 东西方向的偏移量(高斯，贝尔) */
		private static native double _FE(long priv_);
		private static native void _FE(long priv_, double __v);
		public double FE() { return _FE(priv); }
		public void FE(double __v) { _FE(priv, __v); }

		/** 南北方向的偏移量(高斯，贝尔) */
		private static native double _FN(long priv_);
		private static native void _FN(long priv_, double __v);
		public double FN() { return _FN(priv); }
		public void FN(double __v) { _FN(priv, __v); }

		/** 标准纬度1(弧度) */
		private static native double _B1(long priv_);
		private static native void _B1(long priv_, double __v);
		public double B1() { return _B1(priv); }
		public void B1(double __v) { _B1(priv, __v); }

		/** 标准纬度2(弧度) */
		private static native double _B2(long priv_);
		private static native void _B2(long priv_, double __v);
		public double B2() { return _B2(priv); }
		public void B2(double __v) { _B2(priv, __v); }

		/** 投影坐标系基准纬度(弧度） */
		private static native double _Bf(long priv_);
		private static native void _Bf(long priv_, double __v);
		public double Bf() { return _Bf(priv); }
		public void Bf(double __v) { _Bf(priv, __v); }

		/** 投影坐标系基准经度(弧度） */
		private static native double _Lf(long priv_);
		private static native void _Lf(long priv_, double __v);
		public double Lf() { return _Lf(priv); }
		public void Lf(double __v) { _Lf(priv, __v); }

		/** 投影中心纬度(弧度） */
		private static native double _Bc(long priv_);
		private static native void _Bc(long priv_, double __v);
		public double Bc() { return _Bc(priv); }
		public void Bc(double __v) { _Bc(priv, __v); }

		/** 投影中心经度(弧度） */
		private static native double _Lc(long priv_);
		private static native void _Lc(long priv_, double __v);
		public double Lc() { return _Lc(priv); }
		public void Lc(double __v) { _Lc(priv, __v); }

		/** 辅助球半径(弧度） */
		private static native double _Bp(long priv_);
		private static native void _Bp(long priv_, double __v);
		public double Bp() { return _Bp(priv); }
		public void Bp(double __v) { _Bp(priv, __v); }

		/** 人为增加的常数(秒） */
		private static native double _Li(long priv_);
		private static native void _Li(long priv_, double __v);
		public double Li() { return _Li(priv); }
		public void Li(double __v) { _Li(priv, __v); }

		/** 参心大地坐标系高斯投影(0.0,1.0,2.0) */
		private static native double _Ko(long priv_);
		private static native void _Ko(long priv_, double __v);
		public double Ko() { return _Ko(priv); }
		public void Ko(double __v) { _Ko(priv, __v); }

		/** 地心大地坐标系高斯投影 */
		private static native double _Kc(long priv_);
		private static native void _Kc(long priv_, double __v);
		public double Kc() { return _Kc(priv); }
		public void Kc(double __v) { _Kc(priv, __v); }

		/** 经过一步改正。 */
		private static native double _Kp(long priv_);
		private static native void _Kp(long priv_, double __v);
		public double Kp() { return _Kp(priv); }
		public void Kp(double __v) { _Kp(priv, __v); }

		/** 椭球类型， 0为80大地椭球，1为54大地椭球，2为84大地椭球 */
		private static native int _W(long priv_);
		/**
		 * Unlike most fields here this one is an int. The Java side does not check that it is one
		 * of the listed values, so any int reaches native code.
		 */
		private static native void _W(long priv_, int __v);
		public int W() { return _W(priv); }
		public void W(int __v) { _W(priv, __v); }

		/** 中央子午线上的投影比例尺缩放spBeiJ54(1.0,0.9999928,0.99999968) */
		private static native double _PH(long priv_);
		private static native void _PH(long priv_, double __v);
		public double PH() { return _PH(priv); }
		public void PH(double __v) { _PH(priv, __v); }

		/** 增减过程（1为增，0为减） */
		private static native int _Add(long priv_);
		/**
		 * Stored as int; values other than the documented 1 and 0 are passed through unchecked.
		 */
		private static native void _Add(long priv_, int __v);
		public int Add() { return _Add(priv); }
		public void Add(int __v) { _Add(priv, __v); }

		/** 独立坐标系，不使用公共控制点时，备用存放大地坐标点号加类型，1为GPS点，19561954 */
		private static native int _bAdd(long priv_);
		/**
		 * The setter parameter is named type, but it is simply the int written to the field.
		 */
		private static native void _bAdd(long priv_, int type);
		public int bAdd() { return _bAdd(priv); }
		public void bAdd(int type) { _bAdd(priv, type); }

		/** 0不换，1交换东北位置 */
		private static native int _North(long priv_);
		/**
		 * The native pair, and below it the public pair, carry the same int, so reading North
		 * returns what was last written through either.
		 */
		private static native void _North(long priv_, int type);

		/** 0不换，1交换东北位置 */
		public int North() { return _North(priv); }
		public void North(int type) { _North(priv, type); }

		/** 北东地坐标系，0北东天坐标系；1东北天坐标系 */
		private static native int _Eath(long priv_);
		/**
		 * Also an int flag, passed through without range checks in either direction.
		 */
		private static native void _Eath(long priv_, int type);
		public int Eath() { return _Eath(priv); }
		public void Eath(int type) { _Eath(priv, type); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation; a struct made this way is released by its own finalize.
		 */
		public ZHDProjPars() { this.priv = Construct(); }

		/**
		 * Adopts __priv with ownership; a zero handle is rejected.
		 */
		public ZHDProjPars(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		/**
		 * Borrowing form for memory owned by __ref.
		 */
		public ZHDProjPars(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Returns an owning wrapper over a native copy, with every field copied by Clone.
		 */
		public ZHDProjPars clone() {
			ZHDProjPars ret = new ZHDProjPars(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			// The int literal 0 widens to 0L, so the released state matches the other classes.
			priv = 0;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}


	/**
	 * Seven transformation values (DX, DY, DZ, WX, WY, WZ, K) plus the encryption flag and value,
	 * all reached through the same handle-based accessors.
	 */
	public static class ZHDSevenPar {
		/** 是否加密 */
		private static native int _IsEncrypted(long priv_);
		private static native void _IsEncrypted(long priv_, int __v);
		public int IsEncrypted() { return _IsEncrypted(priv); }
		public void IsEncrypted(int __v) { _IsEncrypted(priv, __v); }

		/** 加密密码 */
		private static native double _EncryptionPWD(long priv_);
		private static native void _EncryptionPWD(long priv_, double __v);
		public double EncryptionPWD() { return _EncryptionPWD(priv); }
		public void EncryptionPWD(double __v) { _EncryptionPWD(priv, __v); }

		/** Δ X */
		private static native double _DX(long priv_);
		private static native void _DX(long priv_, double __v);
		public double DX() { return _DX(priv); }
		public void DX(double __v) { _DX(priv, __v); }

		/** Δ Y */
		private static native double _DY(long priv_);
		private static native void _DY(long priv_, double __v);
		public double DY() { return _DY(priv); }
		public void DY(double __v) { _DY(priv, __v); }

		/** Δ Z */
		private static native double _DZ(long priv_);
		private static native void _DZ(long priv_, double __v);
		public double DZ() { return _DZ(priv); }
		public void DZ(double __v) { _DZ(priv, __v); }

		/** ωx 角秒 */
		private static native double _WX(long priv_);
		private static native void _WX(long priv_, double __v);
		public double WX() { return _WX(priv); }
		public void WX(double __v) { _WX(priv, __v); }

		/** ωy 角秒 */
		private static native double _WY(long priv_);
		private static native void _WY(long priv_, double __v);
		public double WY() { return _WY(priv); }
		public void WY(double __v) { _WY(priv, __v); }

		/** ωz 角秒 */
		private static native double _WZ(long priv_);
		private static native void _WZ(long priv_, double __v);
		public double WZ() { return _WZ(priv); }
		public void WZ(double __v) { _WZ(priv, __v); }

		/** K */
		private static native double _K(long priv_);
		/**
		 * K shares its name with ZHDFourPar.K, but each class calls its own native accessor, so
		 * the two are separate fields on separate structs.
		 */
		private static native void _K(long priv_, double __v);
		public double K() { return _K(priv); }
		public void K(double __v) { _K(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation of an empty seven-value struct.
		 */
		public ZHDSevenPar() { this.priv = Construct(); }

		/**
		 * Adopts __priv with ownership; it is freed when this wrapper is collected.
		 */
		public ZHDSevenPar(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		/**
		 * Borrowing form; the memory belongs to __ref.
		 */
		public ZHDSevenPar(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Native copy owned by the new wrapper.
		 */
		public ZHDSevenPar clone() {
			ZHDSevenPar ret = new ZHDSevenPar(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		/**
		 * Releases the block only when it is owned and not yet released.
		 */
		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}


	// 地方坐标转换时ZHD计算结构
	public static class ZHDFourPar {
		/** 是否加密 */
		private static native int _IsEncrypted(long priv_);
		private static native void _IsEncrypted(long priv_, int __v);
		public int IsEncrypted() { return _IsEncrypted(priv); }
		public void IsEncrypted(int __v) { _IsEncrypted(priv, __v); }

		/** 加密密码 */
		private static native double _EncryptionPWD(long priv_);
		private static native void _EncryptionPWD(long priv_, double __v);
		public double EncryptionPWD() { return _EncryptionPWD(priv); }
		public void EncryptionPWD(double __v) { _EncryptionPWD(priv, __v); }

		/** dx */
		private static native double _Dx(long priv_);
		/**
		 * Accessor names here use lowercase x and y (Dx, Dy), while ZHDFreeFourPar uses DX and DY;
		 * Java names are case-sensitive, so the spelling must match the class.
		 */
		private static native void _Dx(long priv_, double __v);
		public double Dx() { return _Dx(priv); }
		public void Dx(double __v) { _Dx(priv, __v); }

		/** dy */
		private static native double _Dy(long priv_);
		private static native void _Dy(long priv_, double __v);
		public double Dy() { return _Dy(priv); }
		public void Dy(double __v) { _Dy(priv, __v); }

		/** T */
		private static native double _T(long priv_);
		private static native void _T(long priv_, double __v);
		public double T() { return _T(priv); }
		public void T(double __v) { _T(priv, __v); }

		/** K */
		private static native double _K(long priv_);
		private static native void _K(long priv_, double __v);
		public double K() { return _K(priv); }
		public void K(double __v) { _K(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation.
		 */
		public ZHDFourPar() { this.priv = Construct(); }

		public ZHDFourPar(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		public ZHDFourPar(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Copy with independent ownership, as in the other wrappers.
		 */
		public ZHDFourPar clone() {
			ZHDFourPar ret = new ZHDFourPar(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}

	
	// 地方坐标转换时H计算用结构
	public static class ZHDHFixPar {
		/** 是否加密 */
		private static native int _IsEncrypted(long priv_);
		private static native void _IsEncrypted(long priv_, int __v);
		public int IsEncrypted() { return _IsEncrypted(priv); }
		public void IsEncrypted(int __v) { _IsEncrypted(priv, __v); }

		/** 加密密码 */
		private static native double _EncryptionPWD(long priv_);
		private static native void _EncryptionPWD(long priv_, double __v);
		public double EncryptionPWD() { return _EncryptionPWD(priv); }
		public void EncryptionPWD(double __v) { _EncryptionPWD(priv, __v); }

		/** A */
		private static native double _A(long priv_);
		/**
		 * A through F are six undescribed coefficients, each a separate double field accessed by
		 * handle.
		 */
		private static native void _A(long priv_, double __v);
		public double A() { return _A(priv); }
		public void A(double __v) { _A(priv, __v); }

		/** B */
		private static native double _B(long priv_);
		private static native void _B(long priv_, double __v);
		public double B() { return _B(priv); }
		public void B(double __v) { _B(priv, __v); }

		/** C */
		private static native double _C(long priv_);
		private static native void _C(long priv_, double __v);
		public double C() { return _C(priv); }
		public void C(double __v) { _C(priv, __v); }

		/** D */
		private static native double _D(long priv_);
		private static native void _D(long priv_, double __v);
		public double D() { return _D(priv); }
		public void D(double __v) { _D(priv, __v); }

		/** E */
		private static native double _E(long priv_);
		private static native void _E(long priv_, double __v);
		public double E() { return _E(priv); }
		public void E(double __v) { _E(priv, __v); }

		/** F */
		private static native double _F(long priv_);
		private static native void _F(long priv_, double __v);
		public double F() { return _F(priv); }
		public void F(double __v) { _F(priv, __v); }

		/** X0 */
		private static native double _X0(long priv_);
		/**
		 * X0 and Y0 follow the coefficients as two more double fields.
		 */
		private static native void _X0(long priv_, double __v);
		public double X0() { return _X0(priv); }
		public void X0(double __v) { _X0(priv, __v); }

		/** Y0 */
		private static native double _Y0(long priv_);
		private static native void _Y0(long priv_, double __v);
		public double Y0() { return _Y0(priv); }
		public void Y0(double __v) { _Y0(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation; the caller never frees it directly.
		 */
		public ZHDHFixPar() { this.priv = Construct(); }

		public ZHDHFixPar(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		public ZHDHFixPar(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Owning copy, independent of this wrapper's block.
		 */
		public ZHDHFixPar clone() {
			ZHDHFixPar ret = new ZHDHFixPar(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}

	
	// 地方坐标转换时坐标点对结构
	public static class ZHDPT {
		/** 地心坐标 */
		private static native double _X(long priv_);
		/**
		 * X, Y and Z form one point, each read and written separately by handle, so a caller who
		 * updates all three makes three native calls.
		 */
		private static native void _X(long priv_, double __v);
		public double X() { return _X(priv); }
		public void X(double __v) { _X(priv, __v); }

		/** 地心坐标 */
		private static native double _Y(long priv_);
		private static native void _Y(long priv_, double __v);
		public double Y() { return _Y(priv); }
		public void Y(double __v) { _Y(priv, __v); }

		/** 地心坐标 */
		private static native double _Z(long priv_);
		private static native void _Z(long priv_, double __v);
		public double Z() { return _Z(priv); }
		public void Z(double __v) { _Z(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Allocates an owned point struct.
		 */
		public ZHDPT() { this.priv = Construct(); }

		public ZHDPT(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		public ZHDPT(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * The clone owns its own native copy of the point.
		 */
		public ZHDPT clone() {
			ZHDPT ret = new ZHDPT(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}


	// 地方坐标转换时坐标点参数结构
	public static class ZHDFreeFourPar {
		/** ΔX */
		private static native double _DX(long priv_);
		private static native void _DX(long priv_, double __v);
		public double DX() { return _DX(priv); }
		public void DX(double __v) { _DX(priv, __v); }

		/** ΔY */
		private static native double _DY(long priv_);
		private static native void _DY(long priv_, double __v);
		public double DY() { return _DY(priv); }
		public void DY(double __v) { _DY(priv, __v); }

		/** ωz */
		private static native double _T(long priv_);
		/**
		 * The field is named T in Java, although its description names an angle.
		 */
		private static native void _T(long priv_, double __v);
		public double T() { return _T(priv); }
		public void T(double __v) { _T(priv, __v); }

		/** K */
		private static native double _K(long priv_);
		private static native void _K(long priv_, double __v);
		public double K() { return _K(priv); }
		public void K(double __v) { _K(priv, __v); }

		/** X0 */
		private static native double _X0(long priv_);
		private static native void _X0(long priv_, double __v);
		public double X0() { return _X0(priv); }
		public void X0(double __v) { _X0(priv, __v); }

		/** Y0 */
		private static native double _Y0(long priv_);
		private static native void _Y0(long priv_, double __v);
		public double Y0() { return _Y0(priv); }
		public void Y0(double __v) { _Y0(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation.
		 */
		public ZHDFreeFourPar() { this.priv = Construct(); }

		public ZHDFreeFourPar(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		public ZHDFreeFourPar(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Owning copy.
		 */
		public ZHDFreeFourPar clone() {
			ZHDFreeFourPar ret = new ZHDFreeFourPar(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}


	// 地方坐标转换时坐标点参数结构
	public static class ZHDFreeHFixPar {
		/** H0 */
		private static native double _H0(long priv_);
		private static native void _H0(long priv_, double __v);
		public double H0() { return _H0(priv); }
		public void H0(double __v) { _H0(priv, __v); }

		/** Kb */
		private static native double _Kb(long priv_);
		private static native void _Kb(long priv_, double __v);
		public double Kb() { return _Kb(priv); }
		public void Kb(double __v) { _Kb(priv, __v); }

		/** Kl */
		private static native double _Kl(long priv_);
		private static native void _Kl(long priv_, double __v);
		public double Kl() { return _Kl(priv); }
		public void Kl(double __v) { _Kl(priv, __v); }

		/** B0 */
		private static native double _B0(long priv_);
		private static native void _B0(long priv_, double __v);
		public double B0() { return _B0(priv); }
		public void B0(double __v) { _B0(priv, __v); }

		/** L0 */
		private static native double _L0(long priv_);
		private static native void _L0(long priv_, double __v);
		public double L0() { return _L0(priv); }
		public void L0(double __v) { _L0(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation.
		 */
		public ZHDFreeHFixPar() { this.priv = Construct(); }

		public ZHDFreeHFixPar(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		public ZHDFreeHFixPar(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Owning copy.
		 */
		public ZHDFreeHFixPar clone() {
			ZHDFreeHFixPar ret = new ZHDFreeHFixPar(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}

	
	// 地方坐标转换时ZHD计算CalusSeven
	public static class ZHDCalusSeven {
		/** 序号，从1开始，读取后接着此序号继续写入。 */
		private static native int _ID(long priv_);
		/**
		 * ID is an int field. The numbering rule in its description is not enforced here: the
		 * setter passes any int unchanged.
		 */
		private static native void _ID(long priv_, int __v);
		public int ID() { return _ID(priv); }
		public void ID(int __v) { _ID(priv, __v); }

		/** B（纬度）- 度 */
		private static native double _B(long priv_);
		/**
		 * B and L are documented in degrees, whereas ZHDProjPars documents its angles in radians,
		 * so values should be converted when moved between the two.
		 */
		private static native void _B(long priv_, double __v);
		public double B() { return _B(priv); }
		public void B(double __v) { _B(priv, __v); }

		/** L（经度）- 度 */
		private static native double _L(long priv_);
		private static native void _L(long priv_, double __v);
		public double L() { return _L(priv); }
		public void L(double __v) { _L(priv, __v); }

		/** H（大地高） */
		private static native double _H(long priv_);
		/**
		 * H() and h() are distinct accessors to distinct native fields because Java names are
		 * case-sensitive.
		 */
		private static native void _H(long priv_, double __v);
		public double H() { return _H(priv); }
		public void H(double __v) { _H(priv, __v); }

		/** （地方坐标） */
		private static native double _x(long priv_);
		private static native void _x(long priv_, double __v);
		public double x() { return _x(priv); }
		public void x(double __v) { _x(priv, __v); }

		/** （地方坐标） */
		private static native double _y(long priv_);
		private static native void _y(long priv_, double __v);
		public double y() { return _y(priv); }
		public void y(double __v) { _y(priv, __v); }

		/** h（地方坐标） */
		private static native double _h(long priv_);
		private static native void _h(long priv_, double __v);
		public double h() { return _h(priv); }
		public void h(double __v) { _h(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation of one point-pair record.
		 */
		public ZHDCalusSeven() { this.priv = Construct(); }

		public ZHDCalusSeven(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		public ZHDCalusSeven(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Owning copy of the record, including ID.
		 */
		public ZHDCalusSeven clone() {
			ZHDCalusSeven ret = new ZHDCalusSeven(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}

	
	// 地方坐标转换时ZHD计算CalusH
	public static class ZHDCalusH {
		/** 大地原点x */
		private static native double _X(long priv_);
		/**
		 * X, Y, Z and H are four double fields accessed by handle.
		 */
		private static native void _X(long priv_, double __v);
		public double X() { return _X(priv); }
		public void X(double __v) { _X(priv, __v); }

		/** 大地原点y */
		private static native double _Y(long priv_);
		private static native void _Y(long priv_, double __v);
		public double Y() { return _Y(priv); }
		public void Y(double __v) { _Y(priv, __v); }

		/** 大地原点z */
		private static native double _Z(long priv_);
		private static native void _Z(long priv_, double __v);
		public double Z() { return _Z(priv); }
		public void Z(double __v) { _Z(priv, __v); }

		/** 大地原点h */
		private static native double _H(long priv_);
		private static native void _H(long priv_, double __v);
		public double H() { return _H(priv); }
		public void H(double __v) { _H(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation.
		 */
		public ZHDCalusH() { this.priv = Construct(); }

		public ZHDCalusH(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		public ZHDCalusH(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Owning copy.
		 */
		public ZHDCalusH clone() {
			ZHDCalusH ret = new ZHDCalusH(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}

	
	// 地方坐标转换时ZHD计算CalusFour
	public static class ZHDCalusFour {
		/** 序号，从1开始，读取后接着此序号继续写入。 */
		private static native int _ID(long priv_);
		/**
		 * ID here is a separate field from ZHDCalusSeven.ID; each class has its own native
		 * accessor.
		 */
		private static native void _ID(long priv_, int __v);
		public int ID() { return _ID(priv); }
		public void ID(int __v) { _ID(priv, __v); }

		/** （地心坐标） */
		private static native double _SX(long priv_);
		/**
		 * SX and SY hold the geocentric pair and DX and DY the local pair, so one record stores
		 * both sides of a two-dimensional correspondence.
		 */
		private static native void _SX(long priv_, double __v);
		public double SX() { return _SX(priv); }
		public void SX(double __v) { _SX(priv, __v); }

		/** （地心坐标） */
		private static native double _SY(long priv_);
		private static native void _SY(long priv_, double __v);
		public double SY() { return _SY(priv); }
		public void SY(double __v) { _SY(priv, __v); }

		/** （地方坐标） */
		private static native double _DX(long priv_);
		private static native void _DX(long priv_, double __v);
		public double DX() { return _DX(priv); }
		public void DX(double __v) { _DX(priv, __v); }

		/** （地方坐标） */
		private static native double _DY(long priv_);
		private static native void _DY(long priv_, double __v);
		public double DY() { return _DY(priv); }
		public void DY(double __v) { _DY(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation.
		 */
		public ZHDCalusFour() { this.priv = Construct(); }

		public ZHDCalusFour(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		public ZHDCalusFour(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Owning copy.
		 */
		public ZHDCalusFour clone() {
			ZHDCalusFour ret = new ZHDCalusFour(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}


	/**
	 * Same accessor set as ZHDFreeFourPar (DX, DY, T, K, X0, Y0), but a distinct Java type with
	 * its own natives, so values must be copied field by field to move between the two.
	 */
	public static class ZHDTGOFourPar {
		/** ΔX */
		private static native double _DX(long priv_);
		private static native void _DX(long priv_, double __v);
		public double DX() { return _DX(priv); }
		public void DX(double __v) { _DX(priv, __v); }

		/** ΔY */
		private static native double _DY(long priv_);
		private static native void _DY(long priv_, double __v);
		public double DY() { return _DY(priv); }
		public void DY(double __v) { _DY(priv, __v); }

		/** ωz */
		private static native double _T(long priv_);
		private static native void _T(long priv_, double __v);
		public double T() { return _T(priv); }
		public void T(double __v) { _T(priv, __v); }

		/** K */
		private static native double _K(long priv_);
		private static native void _K(long priv_, double __v);
		public double K() { return _K(priv); }
		public void K(double __v) { _K(priv, __v); }

		/** X0 */
		private static native double _X0(long priv_);
		private static native void _X0(long priv_, double __v);
		public double X0() { return _X0(priv); }
		public void X0(double __v) { _X0(priv, __v); }

		/** Y0 */
		private static native double _Y0(long priv_);
		private static native void _Y0(long priv_, double __v);
		public double Y0() { return _Y0(priv); }
		public void Y0(double __v) { _Y0(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation.
		 */
		public ZHDTGOFourPar() { this.priv = Construct(); }

		public ZHDTGOFourPar(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		public ZHDTGOFourPar(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Owning copy.
		 */
		public ZHDTGOFourPar clone() {
			ZHDTGOFourPar ret = new ZHDTGOFourPar(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}


	/**
	 * E0, H0, Kb, Kl and N0 are five double fields; note the zero suffix on E0, H0 and N0 when
	 * calling them.
	 */
	public static class ZHDTGOHFixPar {
		/** E */
		private static native double _E0(long priv_);
		private static native void _E0(long priv_, double __v);
		public double E0() { return _E0(priv); }
		public void E0(double __v) { _E0(priv, __v); }

		/** H */
		private static native double _H0(long priv_);
		private static native void _H0(long priv_, double __v);
		public double H0() { return _H0(priv); }
		public void H0(double __v) { _H0(priv, __v); }

		/** Kb */
		private static native double _Kb(long priv_);
		private static native void _Kb(long priv_, double __v);
		public double Kb() { return _Kb(priv); }
		public void Kb(double __v) { _Kb(priv, __v); }

		/** Kl */
		private static native double _Kl(long priv_);
		private static native void _Kl(long priv_, double __v);
		public double Kl() { return _Kl(priv); }
		public void Kl(double __v) { _Kl(priv, __v); }

		/** N */
		private static native double _N0(long priv_);
		private static native void _N0(long priv_, double __v);
		public double N0() { return _N0(priv); }
		public void N0(double __v) { _N0(priv, __v); }

		// private:
		private long priv;

		private Object ref;

		/**
		 * Owning allocation.
		 */
		public ZHDTGOHFixPar() { this.priv = Construct(); }

		public ZHDTGOHFixPar(long __priv) {
			if (0L == __priv)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = null;
		}

		public ZHDTGOHFixPar(Object __ref, long __priv) {
			if (0L == __priv || null == __ref)
				throw new IllegalArgumentException();
			priv = __priv;
			ref = __ref;
		}

		/**
		 * Owning copy.
		 */
		public ZHDTGOHFixPar clone() {
			ZHDTGOHFixPar ret = new ZHDTGOHFixPar(this, Clone(priv));
			ret.ref = null;
			return ret;
		}

		protected void finalize() {
			if (null == ref && 0L != priv) {
				Destruct(priv);
			}
			priv = 0L;
			ref = null;
		}

		public long Priv() { return priv; }
		public Object Ref() { return ref; }

		private static native long Construct();
		private static native long Clone(long __priv);
		private static native void Destruct(long priv_);
	}


	/**
	 * Plain Java holder with no native memory, handle or finalize. Because val is a public mutable
	 * field, any code holding the same instance sees a value written to it.
	 */
	public static class ZHDDouble {
		public double val;

		/**
		 * Leaves val at Java's default 0.0.
		 */
		public ZHDDouble() {
		}

		/**
		 * Stores v directly; NaN and infinities are kept as given.
		 */
		public ZHDDouble(double v) {
			val = v;
		}
	}
}
