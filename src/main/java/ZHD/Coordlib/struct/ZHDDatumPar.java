/*
 * Holds one set of conversion settings (integer model selectors, option flags, grid file names,
 * licence and password fields, plus nested parameter, polynomial and grid objects) and moves it to
 * and from a line-per-value text stream. DataTextOut both stores and loads: it writes a version
 * number first, then version-gated blocks from the newest gate (10) down to the oldest (1), and
 * loading reads them back in the same order, so the two branches must change together. Storing and
 * loading also copy several values into static fields of Coord, so both change process-wide state.
 * OpEquality, OpInequality and clone compare or copy field by field, handing nested objects to
 * their own methods.
 */
package ZHD.Coordlib.struct;

import ZHD.Coordlib.Grid.ZHDBINHead;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;

public class ZHDDatumPar implements Serializable
{
	/**
	 * Record layout version. On store, every block gated at or below it is written, and the
	 * constructor sets 11, above the highest gate, so a new instance writes every block. Loading
	 * reads the file's version into a local and leaves this field as it was.
	 */
	public int nVersion;
	/**
	 * Field initializers run before this body, so most lines here reset the same defaults. The
	 * grid, polynomial and height-fix objects and the two file-name fields with no initializer get
	 * their first value here.
	 */
	public ZHDDatumPar(){
		pXYGrid2=new ZHDBINHead();
		pHFixGrid=new ZHDBINHead();
		pBFixGrid=new ZHDBINHead();
		pLFixGrid=new ZHDBINHead();
		PolyRegression=new ParaPolyRegression();
		PolyFit=new ParaPolyFit();
		XYGridFile2="";
		szHGridFile="";
		szXYGridFile="";
		BGridFile="";
		LGridFile="";
		nHeighModel=0;
		HPs=new ZHDHFixPar();
		THPs=new ZHDTGOHFixPar();
		FHPs=new ZHDFreeHFixPar();
		nHFixModel=0;
		nVersion=11;
		helmertformula=0;
		e2formula=0;
		processingmode=0;
		IsEncrypted=0;
		EncryptionPWD=0;
		UserType=1;
		expirDateYear=3000;
		expirDateMonth=12;//无限制
		expirDateDay=1;//无限制
		IsLimitDevice=false;
		LimitedDeviceID="";
		IsEnable2ndXYGrid=0;
		expandmethod=ExpandMethod.unknow;
		
	}
	///<summary>
	///数据是否加密，1为加密，其它为未加密
	///</summary>
	public int IsEncrypted=0;
	///<summary>
	///根据密码加密数据
	///</summary>
	public  double EncryptionPWD=0;
	///<summary>
	///外推方式
	///</summary>
	public ExpandMethod expandmethod=ExpandMethod.unknow;
	///<summary>
	///截至日期年
	///</summary>
	public  int expirDateYear=3000;
	///<summary>
	///截至日期月
	///</summary>
	public  int expirDateMonth=12;
	///<summary>
	///截至日期日
	///</summary>
	public  int expirDateDay=1;
	///<summary>
	///用户类型，0为试用版，1为正式版
	///</summary>
	public  int UserType=1;
	///<summary>
	///是否进行机器锁定
	///</summary>
	public  boolean IsLimitDevice=false;
	///<summary>
	///授权的机器代码
	///</summary>
	public  String LimitedDeviceID="";
	///<summary>
	///是否启用第二重格网改正
	///</summary>
	public int IsEnable2ndXYGrid=0;
	///<summary>
	///第二重高斯格网
	///</summary>
	public  ZHDBINHead pXYGrid2=new ZHDBINHead();
	///<summary>
	///第二重高斯格网的文件
	///</summary>
	public String XYGridFile2="";
	
	/*******B格网********/
	///<summary>
	///是否启用B格网
	///</summary>
	public int IsEnableBGrid=0;
	///<summary>
	///B格网文件
	///</summary>
	public String BGridFile="";
	/*******L格网********/
	///<summary>
	///是否启用L格网
	///</summary>
	public int IsEnableLGrid=0;
	///<summary>
	///L格网文件
	///</summary>
	public String LGridFile="";
	///<summary>
	///处理模式，普通或批处理 3为静默处理，0为普通处理
	///</summary>
	public int processingmode=0;
	///<summary>
	///精确性系数
	///</summary>
	public int e2formula=0;
	/**
	 * Written and read only from version 3 on, and copied into Coord.helmertformula on both store
	 * and load, as e2formula is.
	 */
	public  int helmertformula=0;
	/**
	 * Defaults to 2, while the other selectors default to 0. It is serialized from version 1 on.
	 */
	private    int nSouceEllips=2;
	public final int getSouceEllips()
	{
		return nSouceEllips;
	}
	public final void setSouceEllips(int value)
	{
		nSouceEllips = value;
	}
	private    int nLocalEllips=0;
	public final int getLocalEllips()
	{
		return nLocalEllips;
	}
	public final void setLocalEllips(int value)
	{
		nLocalEllips = value;
	}
	private    int nProjModel=0;
	public final int getProjModel()
	{
		return nProjModel;
	}
	public final void setProjModel(int value)
	{
		nProjModel = value;
		// Recomputes PPs' Add from its Lo, which the 180 / Math.PI factor converts from radians to
		// degrees. Case 0 truncates degrees / 3, so 117 degrees gives 39. Case 1 casts degrees + 3
		// to int before the integer division by 6, so 117 gives 120 / 6 = 20. Any other value
		// leaves Add unchanged.
		switch (nProjModel)
		{
			case 0://3
				PPs.setAdd((int)(PPs.getLo() * 180 / Math.PI / 3));
				break;
			case 1://6
				PPs.setAdd((int)(PPs.getLo() * 180 / Math.PI + 3.0) / 6);
				break;
		}
	}
	/**
	 * setProjModel reads Lo from, and writes Add to, whatever object this field holds at the
	 * moment it is called.
	 */
	public    ZHDProjPars PPs=new ZHDProjPars(true);
	private    int nConvertModel=0;
	public final int getConvertModel()
	{
		return nConvertModel;
	}
	public final void setConvertModel(int value)
	{
		nConvertModel = value;
	}
	public    ZHDSevenPar SPs=new ZHDSevenPar();
	private    int nPaneModel=0;
	public final int getPaneModel()
	{
		return nPaneModel;
	}
	public final void setPaneModel(int value)
	{
		nPaneModel = value;
	}
	public    ZHDFourPar FPs=new ZHDFourPar();
	///<summary>
	///多项式拟合系数
	///</summary>
	public ParaPolyFit PolyFit;
	///<summary>
	///多项式系数
	///</summary>
	public ParaPolyRegression PolyRegression;
	public    ZHDTGOFourPar TFPs=new ZHDTGOFourPar();
	///<summary>
	///自由四参数面板
	///</summary>
	public    ZHDFreeFourPar FFPs=new ZHDFreeFourPar();
	///<summary>
	///点格网方案
	///</summary>
	public    ZHDBINHead pXYGrid=new ZHDBINHead();
	/**
	 * The constructor sets this to an empty string. OpEquality calls equals on it and the store
	 * branch writes it, so it must not be null.
	 */
	private    String szXYGridFile;
	public final String getXYGridFile()
	{
		return szXYGridFile;
	}
	public final void setXYGridFile(String value)
	{
		szXYGridFile = value;
	}
	private    int nHeighModel=0;
	public final int getHeightModel()
	{
		return nHeighModel;
	}
	public final void setHeightModel(int value)
	{
		nHeighModel = value;
	}
	private    int nHFixModel=0;
	public final int getHFixModel()
	{
		return nHFixModel;
	}
	public final void setHFixModel(int value)
	{
		nHFixModel = value;
	}
	///<summary> 
	///高程改正格网方案 
	///</summary>
	public    ZHDBINHead pHFixGrid;
	///<summary>
	///计算B改正的B系数模型文件
	///</summary>
	public     ZHDBINHead pBFixGrid;
	///<summary>
	///计算L改正的L系数模型文件
	///</summary>
	public   ZHDBINHead pLFixGrid;

	private    String szHGridFile;
	public final String getHGridFile()
	{
		return szHGridFile;
	}
	public final void setHGridFile(String value)
	{
		szHGridFile = value;
	}
	///<summary>
	///高程重构的面板
	///</summary>
	public     ZHDHFixPar HPs;
	public     ZHDTGOHFixPar THPs;
	///<summary>
	///自由高程重构面板
	///</summary>
	public   ZHDFreeHFixPar FHPs;
	/**
	 * With bStore true it writes this object to sw and flushes. With false it reads from sr and
	 * ignores sw. Nested objects read and write their own lines in the middle of the stream, so
	 * block order, gates and nested calls must match exactly between the two branches. Only
	 * IOException is caught, and it is printed. A missing or non-numeric line throws
	 * NumberFormatException out of the method, and fields read before it stay changed.
	 */
	public final void DataTextOut(BufferedWriter sw,BufferedReader sr,boolean bStore){
		try{
		if(bStore){
			// The version line comes first, so the loader knows which of the following blocks are
			// present.
			sw.write(Integer.toString(nVersion));
			sw.newLine();
			if(nVersion>=10){
				sw.write(Integer.toString(IsEnableBGrid));
				sw.newLine();
				sw.write(BGridFile);
				sw.newLine();
				sw.write(Integer.toString(IsEnableLGrid));
				sw.newLine();
				sw.write(LGridFile);
				sw.newLine();
			}
			if(nVersion>=9){
				// PolyFit and PolyRegression get no version argument, unlike the eight objects in
				// the version 1 block.
				PolyFit.DataTextOut(sw, sr, bStore);
				PolyRegression.DataTextOut(sw, sr, bStore);	
			}
			if(nVersion>=7){
				sw.write(expandmethod.toString());
				sw.newLine();
			}
			if(nVersion>=6){
				sw.write((new Integer(IsEncrypted)).toString());
				sw.newLine();
				// The password is written with six decimals, so 12.5 becomes 12.500000. It is
				// encrypted with a constant key, not with itself, because the loader must recover
				// it before it can decrypt the licence lines keyed on it.
				DecimalFormat df = new DecimalFormat("0.000000");//格式化设置  
				String fmt=df.format(EncryptionPWD);
				sw.write(rand.Encrypt("    "+fmt+"    ",3.1415926));
				sw.newLine();
				// Storing also pushes this flag into Coord's static field, as the later blocks do
				// for processingmode and the two formula selectors.
				Coord.IsEncrypted=IsEncrypted;
				if(nVersion>=8){
					// Each licence value is zero-padded to its own width: 3000 becomes 003000, 12
					// becomes 00012, day 1 becomes 0001 and UserType 1 becomes 001. Each is
					// wrapped in spaces and encrypted with the password. The loader parses them
					// with Double.parseDouble, which accepts the leading zeros and the surrounding
					// spaces.
					sw.write(rand.Encrypt("    "+String.format("%06d", expirDateYear)+"    ",EncryptionPWD));
					sw.newLine();
					sw.write(rand.Encrypt("    "+String.format("%05d", expirDateMonth)+"    ",EncryptionPWD));
					sw.newLine();
					sw.write(rand.Encrypt("    "+String.format("%04d", expirDateDay)+"    ",EncryptionPWD));
					sw.newLine();
					sw.write(rand.Encrypt("    "+String.format("%03d", UserType)+"    ",EncryptionPWD));
					sw.newLine();
					sw.write(rand.Encrypt((new Boolean(IsLimitDevice)).toString(),EncryptionPWD));
					sw.newLine();
					sw.write(rand.Encrypt(LimitedDeviceID,EncryptionPWD));
					sw.newLine();
				}
			}
			if(nVersion>=5){
				sw.write(Integer.toString(IsEnable2ndXYGrid));
				sw.newLine();
				sw.write(XYGridFile2);
				sw.newLine();
			}
			if(nVersion>=4){
				sw.write(Integer.toString(processingmode));
				sw.newLine();
				Coord.processingmode=processingmode;
			}
			if(nVersion>=3){
				sw.write(Integer.toString(helmertformula));
				sw.newLine();
				sw.write(Integer.toString(e2formula));
				sw.newLine();
				Coord.e2formula=e2formula;
				Coord.helmertformula=helmertformula;
			}
			if(nVersion>=2){
				sw.write(szXYGridFile);
				sw.newLine();
				sw.write(szHGridFile);
				sw.newLine();
			}
			// The seven selectors are written from their backing fields, not read through getters
			// that could differ, and the eight parameter objects follow, each given the version so
			// it can choose its own layout.
			if(nVersion>=1 ){
				sw.write(Integer.toString(nSouceEllips));
				sw.newLine();
				sw.write(Integer.toString(nLocalEllips));
				sw.newLine();
				sw.write(Integer.toString(nProjModel));
				sw.newLine();
				sw.write(Integer.toString(nConvertModel));
				sw.newLine();
				sw.write(Integer.toString(nPaneModel));
				sw.newLine();
				sw.write(Integer.toString(nHeighModel));
				sw.newLine();
				sw.write(Integer.toString(nHFixModel));
				sw.newLine();
				PPs.DataTextOut(sw, sr, nVersion, bStore);
				SPs.DataTextOut(sw, sr, nVersion, bStore);
				FPs.DataTextOut(sw, sr, nVersion, bStore);
				TFPs.DataTextOut(sw, sr, nVersion, bStore);
				FFPs.DataTextOut(sw, sr, nVersion, bStore);
				HPs.DataTextOut(sw, sr, nVersion, bStore);
				THPs.DataTextOut(sw, sr, nVersion, bStore);
				FHPs.DataTextOut(sw, sr, nVersion, bStore);
			}
			sw.flush();
		}
		else{
			// The file's version alone decides which blocks follow. Any version above 10 reads the
			// same blocks as 10.
			String szTT=sr.readLine();
			int m_nVersion=Integer.parseInt(szTT);
			if(m_nVersion>=10){
				IsEnableBGrid=Integer.parseInt(sr.readLine());
				BGridFile=sr.readLine();
				IsEnableLGrid=Integer.parseInt(sr.readLine());
				LGridFile=sr.readLine();
			}
			if(m_nVersion>=9){
				PolyFit.DataTextOut(sw, sr, bStore);
				PolyRegression.DataTextOut(sw, sr, bStore);	
			}
			if(m_nVersion>=7){
				String exmode=sr.readLine();
				// A line matching none of the four names leaves both expandmethod and
				// Coord.expandmethod unchanged. A null line at end of stream throws
				// NullPointerException here.
				if(exmode.equals("expand")){
					expandmethod=ExpandMethod.expand;
					Coord.expandmethod=ExpandMethod.expand;
				}
				else if(exmode.equals("translation")){
					expandmethod=ExpandMethod.translation;
					Coord.expandmethod=ExpandMethod.translation;
				}
				else if(exmode.equals("morph")){
					expandmethod=ExpandMethod.morph;
					Coord.expandmethod=ExpandMethod.morph;
				}
				else if(exmode.equals("unknow")){
					expandmethod=ExpandMethod.unknow;
					Coord.expandmethod=ExpandMethod.unknow;
				}

			}
			if(m_nVersion>=6){
				IsEncrypted=Integer.parseInt(sr.readLine());
				try{
					// If decryption or parsing fails, the exception is swallowed and EncryptionPWD
					// keeps its previous value, which then becomes the key for the licence lines
					// below.
					EncryptionPWD=Double.parseDouble(rand.Decrypt(sr.readLine(),3.1415926));
				}catch(Exception ex){
					
				}
				Coord.IsEncrypted=IsEncrypted;
				if(m_nVersion>=8){
					// These lines must come after the password line because they are decrypted
					// with EncryptionPWD. The numeric ones go through Double.parseDouble and a
					// cast to int.
					expirDateYear=(int) Double.parseDouble(rand.Decrypt(sr.readLine(),EncryptionPWD));
					expirDateMonth=(int) Double.parseDouble(rand.Decrypt(sr.readLine(),EncryptionPWD));
					expirDateDay=(int) Double.parseDouble(rand.Decrypt(sr.readLine(),EncryptionPWD));
					UserType=(int) Double.parseDouble(rand.Decrypt(sr.readLine(),EncryptionPWD));
					IsLimitDevice=Boolean.parseBoolean(rand.Decrypt(sr.readLine(),EncryptionPWD));
					LimitedDeviceID=rand.Decrypt(sr.readLine(),EncryptionPWD);
				}
			}
			else{
				// Files older than version 6 carry no encryption data, so the flag, the password
				// and Coord's flag are reset to unencrypted.
				IsEncrypted=0;
				EncryptionPWD=0;
				Coord.IsEncrypted=0;
				if(m_nVersion>=8){
					expirDateYear=3000;
					expirDateMonth=12;//无限制
					expirDateDay=1;//无限制
					UserType=1;
				}
			}
			if(m_nVersion>=5){
				IsEnable2ndXYGrid=Integer.parseInt(sr.readLine());
				XYGridFile2=sr.readLine();
			}
			if(m_nVersion>=4){
				processingmode=Integer.parseInt(sr.readLine());
				Coord.processingmode=processingmode;
			}
			if(m_nVersion >= 3){
				helmertformula=Integer.parseInt(sr.readLine());
				e2formula=Integer.parseInt(sr.readLine());
				
				Coord.helmertformula=helmertformula;
				Coord.e2formula=e2formula;
			}
			if(m_nVersion >= 2){
			    szXYGridFile=sr.readLine();
			    szHGridFile=sr.readLine();
			}
			if(m_nVersion >= 1){
				szTT=sr.readLine();
				nSouceEllips=Integer.parseInt(szTT);
				szTT=sr.readLine();
				nLocalEllips=Integer.parseInt(szTT);
				szTT=sr.readLine();
				// Assigned directly rather than through setProjModel, so loading does not
				// recompute PPs' Add. PPs then reads its own block below.
				nProjModel=Integer.parseInt(szTT);
				szTT=sr.readLine();
				nConvertModel=Integer.parseInt(szTT);
				szTT=sr.readLine();
				nPaneModel=Integer.parseInt(szTT);
				szTT=sr.readLine();
				nHeighModel=Integer.parseInt(szTT);
				szTT=sr.readLine();
				nHFixModel=Integer.parseInt(szTT);
				PPs.DataTextOut(sw, sr, m_nVersion, bStore);
				SPs.DataTextOut(sw, sr, m_nVersion, bStore);
				FPs.DataTextOut(sw, sr, m_nVersion, bStore);
				TFPs.DataTextOut(sw, sr, m_nVersion, bStore);
				FFPs.DataTextOut(sw, sr, m_nVersion, bStore);
				HPs.DataTextOut(sw, sr, m_nVersion, bStore);
				THPs.DataTextOut(sw, sr, m_nVersion, bStore);
				FHPs.DataTextOut(sw, sr, m_nVersion, bStore);
			}
			// After every block is read, the loaded password is copied into six nested objects,
			// overwriting whatever they held.
			PPs.EncryptionPWD=EncryptionPWD;
			SPs.EncryptionPWD=EncryptionPWD;
			FPs.EncryptionPWD=EncryptionPWD;
			HPs.EncryptionPWD=EncryptionPWD;
			PolyFit.EncryptionPWD=EncryptionPWD;
			PolyRegression.EncryptionPWD=EncryptionPWD;
		}
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns false as soon as the versions differ. Otherwise it returns true only when every
	 * field in the chain matches. Strings are compared with equals, which throws
	 * NullPointerException when the left value is null. Nested objects use their own static
	 * OpEquality, and the password is compared as an exact double. Neither argument may be null.
	 */
	public static boolean OpEquality(ZHDDatumPar left,ZHDDatumPar right){
		if(left.nVersion!=right.nVersion)
			return false;
		if(	(left.expandmethod!=right.expandmethod
				||left.LGridFile.equals(right.LGridFile)!=true
				||left.IsEnableLGrid!=right.IsEnableLGrid
				||left.BGridFile.equals(right.BGridFile)!=true
				||left.IsEnableBGrid!=right.IsEnableBGrid
				||ParaPolyRegression.OpEquality(left.PolyRegression, right.PolyRegression)!=true
				||ParaPolyFit.OpEquality(left.PolyFit, right.PolyFit)!=true
				||left.expirDateDay!=right.expirDateDay
				||left.expirDateMonth!=right.expirDateMonth
				||left.expirDateYear!=right.expirDateYear
				||left.UserType!=right.UserType
				||left.IsLimitDevice!=right.IsLimitDevice
				||left.LimitedDeviceID.equals(right.LimitedDeviceID)!=true
				||left.IsEncrypted!=right.IsEncrypted
				||left.EncryptionPWD!=right.EncryptionPWD
				||left.XYGridFile2.equals(right.XYGridFile2)!=true
				||left.IsEnable2ndXYGrid!=right.IsEnable2ndXYGrid
				||left.processingmode!=right.processingmode
				||left.e2formula!=right.e2formula
				||left.helmertformula!=right.helmertformula
				||left.nConvertModel!=right.nConvertModel
				||left.nHeighModel!=right.nHeighModel
				||left.nHFixModel!=right.nHFixModel
				||left.nLocalEllips!=right.nLocalEllips
				||left.nPaneModel!=right.nPaneModel
				||left.nProjModel!=right.nProjModel
				||left.nSouceEllips!=right.nSouceEllips
				||left.szHGridFile.equals(right.szHGridFile)!=true
				||left.szXYGridFile.equals(right.szXYGridFile)!=true
				||ZHDFourPar.OpEquality(left.FPs, right.FPs)!=true
				||ZHDFreeHFixPar.OpEquality(left.FHPs, right.FHPs)!=true
				||ZHDFreeFourPar.OpEquality(left.FFPs, right.FFPs)!=true
				||ZHDHFixPar.OpEquality(left.HPs, right.HPs)!=true
				||ZHDProjPars.OpEquality(left.PPs, right.PPs)!=true
				||ZHDSevenPar.OpEquality(left.SPs, right.SPs)!=true
				||ZHDTGOFourPar.OpEquality(left.TFPs, right.TFPs)!=true
				||ZHDTGOHFixPar.OpEquality(left.THPs, right.THPs)!=true
				||ZHDBINHead.OpEquality(left.pHFixGrid, right.pHFixGrid)!=true
				||ZHDBINHead.OpEquality(left.pXYGrid, right.pXYGrid)!=true)){
			return false;
		}
		return true;
	}
	/**
	 * Written out as the full negation of OpEquality. A field added to one chain must be added to
	 * the other, or the two methods will disagree.
	 */
	public static boolean OpInequality(ZHDDatumPar left,ZHDDatumPar right){
		if(left.nVersion!=right.nVersion)
			return true;
		if(	(left.expandmethod!=right.expandmethod
				||left.LGridFile.equals(right.LGridFile)!=true
				||left.IsEnableLGrid!=right.IsEnableLGrid
				||left.BGridFile.equals(right.BGridFile)!=true
				||left.IsEnableBGrid!=right.IsEnableBGrid
				||ParaPolyRegression.OpEquality(left.PolyRegression, right.PolyRegression)!=true
				||ParaPolyFit.OpEquality(left.PolyFit, right.PolyFit)!=true
				||left.expirDateDay!=right.expirDateDay
				||left.expirDateMonth!=right.expirDateMonth
				||left.expirDateYear!=right.expirDateYear
				||left.UserType!=right.UserType
				||left.IsLimitDevice!=right.IsLimitDevice
				||left.LimitedDeviceID.equals(right.LimitedDeviceID)!=true
				||left.IsEncrypted!=right.IsEncrypted
				||left.EncryptionPWD!=right.EncryptionPWD
				||left.XYGridFile2.equals(right.XYGridFile2)!=true
				||left.IsEnable2ndXYGrid!=right.IsEnable2ndXYGrid
				||left.processingmode!=right.processingmode
				||left.e2formula!=right.e2formula
				||left.helmertformula!=right.helmertformula
				||left.nConvertModel!=right.nConvertModel
				||left.nHeighModel!=right.nHeighModel
				||left.nHFixModel!=right.nHFixModel
				||left.nLocalEllips!=right.nLocalEllips
				||left.nPaneModel!=right.nPaneModel
				||left.nProjModel!=right.nProjModel
				||left.nSouceEllips!=right.nSouceEllips
				||left.szHGridFile.equals(right.szHGridFile)!=true
				||left.szXYGridFile.equals(right.szXYGridFile)!=true
				||ZHDFourPar.OpEquality(left.FPs, right.FPs)!=true
				||ZHDFreeHFixPar.OpEquality(left.FHPs, right.FHPs)!=true
				||ZHDFreeFourPar.OpEquality(left.FFPs, right.FFPs)!=true
				||ZHDHFixPar.OpEquality(left.HPs, right.HPs)!=true
				||ZHDProjPars.OpEquality(left.PPs, right.PPs)!=true
				||ZHDSevenPar.OpEquality(left.SPs, right.SPs)!=true
				||ZHDTGOFourPar.OpEquality(left.TFPs, right.TFPs)!=true
				||ZHDTGOHFixPar.OpEquality(left.THPs, right.THPs)!=true
				||ZHDBINHead.OpEquality(left.pHFixGrid, right.pHFixGrid)!=true
				||ZHDBINHead.OpEquality(left.pXYGrid, right.pXYGrid)!=true)){
			return true;
		}
		return false;
	}
@Override
	public final Object clone()
{
	ZHDDatumPar paras=new ZHDDatumPar();
	paras.nVersion=nVersion;
	paras.PolyRegression=PolyRegression.clone();
	paras.PolyFit=PolyFit.clone();
	paras.expandmethod=expandmethod;
	paras.expirDateDay=expirDateDay;
	paras.expirDateMonth=expirDateMonth;
	paras.expirDateYear=expirDateYear;
	paras.UserType=UserType;
	paras.IsLimitDevice=IsLimitDevice;
	paras.LimitedDeviceID=LimitedDeviceID;
	paras.IsEncrypted=IsEncrypted;
	paras.EncryptionPWD=EncryptionPWD;
	paras.IsEnable2ndXYGrid=IsEnable2ndXYGrid;
	paras.XYGridFile2=XYGridFile2;
	paras.IsEnableBGrid=IsEnableBGrid;
	paras.BGridFile=BGridFile;
	paras.IsEnableLGrid=IsEnableLGrid;
	paras.LGridFile=LGridFile;
	paras.processingmode=processingmode;
	paras.helmertformula=helmertformula;
	paras.e2formula=e2formula;
	paras.setSouceEllips(getSouceEllips());
	paras.setLocalEllips(getLocalEllips());
	// On the copy this recomputes Add on the copy's default PPs. The next line replaces that PPs
	// with a clone of this one, so the result ends up with whatever PPs.clone carries.
	paras.setProjModel(getProjModel());
	paras.PPs=PPs.clone();
	paras.setConvertModel(getConvertModel());
	paras.SPs=SPs.clone();
	paras.setPaneModel(getPaneModel());
	paras.FPs=FPs.clone();
	paras.TFPs=TFPs.clone();
	paras.FFPs=FFPs.clone();
	paras.pXYGrid=pXYGrid.clone();
	paras.pXYGrid2=pXYGrid2.clone();
	paras.szXYGridFile=szXYGridFile;
	paras.nHeighModel=nHeighModel;
	paras.pBFixGrid=pBFixGrid.clone();
	paras.pLFixGrid=pLFixGrid.clone();
	paras.pHFixGrid=pHFixGrid.clone();
	paras.szHGridFile=szHGridFile;
	paras.HPs=HPs.clone();
	paras.THPs=THPs.clone();
	paras.FHPs=FHPs.clone();
	paras.nHFixModel=nHFixModel;
	return paras;
}

}
