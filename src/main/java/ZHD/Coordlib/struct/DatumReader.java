/*
 * Loads datum parameter sets and ellipsoid tables from text files. ReadProjectDatumPar builds a
 * ".dam" path and hands it to ReadDatumPar, which fills a ZHDDatumPar through DataTextOut and then
 * reads the header of each enabled grid file found under GeoPath into the matching ZHDBINHead
 * field. GetXYGridHead, GetXYGrid2Head and GetHGridHead reload a single grid header on a parameter
 * set passed in through a RefObject. ReadDC2Datum parses fixed-column records keyed by a
 * four-character tag, and needs an ellipsoid table in tempPar, such as one from ReadEllipses, to
 * resolve the local ellipsoid index.
 */
package ZHD.Coordlib.struct;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HighEnum;
import ZHD.Coordlib.Enum.PaneEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.Grid.ZHDBINHead;

import com.zhd.core.data.RefObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public final class DatumReader implements Serializable{
	/**
	 * Any parse failure, including a null string, returns 0 instead of throwing, so a missing
	 * ellipsoid column becomes 0.
	 */
	private static double MyDoubleParse(String Txt) {
		try {
			return Double.parseDouble(Txt);
		} catch (Exception E) {
			return 0;
		}
	}

	/**
	*  @brief 读基准参数文件
	*  @param 基准参数文件路径
	*  szFile 参数succeed
	*/
	@SuppressWarnings("finally")
	public static ZHDDatumPar ReadDatumPar(String szFile, RefObject<Boolean>succeed,String GeoPath) {
		// The writer is never opened here; DataTextOut receives it as null together with the open
		// reader.
		BufferedReader tr=null;
		BufferedWriter tw=null;
		// Created before the try so that the finally block can return it even when reading fails
		// partway, leaving it partly filled.
		ZHDDatumPar datumPar=new ZHDDatumPar();
		try {
		    tr = new BufferedReader(new FileReader(szFile));
			
			datumPar.DataTextOut(tw, tr, false);
			tr.close();

			// The last three characters, upper-cased, pick the grid format index: ZGF 1, GGF 2,
			// BIN 3, GRD 4, anything else 0; for example "area.zgf" gives "ZGF" and index 1.
			if (datumPar.getPaneModel() == PaneEnum.Grid.getValue()
					&& datumPar.getXYGridFile().length() > 3) {
				String szFileExt = datumPar.getXYGridFile().substring(datumPar.getXYGridFile().length() - 3);
				szFileExt = szFileExt.toUpperCase();
				int nIndex = 0;
				if (szFileExt.equals("ZGF")) {
					nIndex = 1;
				} else if (szFileExt.equals("GGF")) {
					nIndex = 2;
				} else if (szFileExt.equals("BIN")) {
					nIndex = 3;
				} else if (szFileExt.equals("GRD")) {
					nIndex = 4;
				}
				String szFilePath = GeoPath + File.separator
						+ datumPar.getXYGridFile();
				// The RefObject lets ReadXYGridFileHead replace the header object; the result is
				// copied back and then given the full path. A RuntimeException from the read or
				// the FilePath assignment ends the method with succeed false and leaves the later
				// grids unread.
				RefObject<ZHDBINHead>pXYGrid=new RefObject<ZHDBINHead>(datumPar.pXYGrid);
				ZHDBINHead.ReadXYGridFileHead(szFilePath, nIndex,pXYGrid);
				datumPar.pXYGrid=pXYGrid.argvalue;
				datumPar.pXYGrid.FilePath = szFilePath;
			}

			// The second plane grid is read only when it is named and its enable flag is nonzero,
			// with the same extension mapping as the first.
			if (!datumPar.XYGridFile2.equals("")
					&& datumPar.IsEnable2ndXYGrid != 0
					&& datumPar.XYGridFile2.length() > 3) {
				String szFileExt = datumPar.XYGridFile2.substring(datumPar.XYGridFile2.length() - 3);
				szFileExt = szFileExt.toUpperCase();
				int nIndex = 0;
				if (szFileExt.equals("ZGF")) {
					nIndex = 1;
				} else if (szFileExt.equals("GGF")) {
					nIndex = 2;
				} else if (szFileExt.equals("BIN")) {
					nIndex = 3;
				} else if (szFileExt.equals("GRD")) {
					nIndex = 4;
				}
				String szFilePath = GeoPath + File.separator
						+ datumPar.XYGridFile2;
				RefObject<ZHDBINHead>pXYGrid2=new RefObject<ZHDBINHead>(datumPar.pXYGrid2);
				ZHDBINHead.ReadXYGridFileHead(szFilePath, nIndex, pXYGrid2);
				datumPar.pXYGrid2=pXYGrid2.argvalue;
				datumPar.pXYGrid2.FilePath = szFilePath;
			}

			// The height grid header is read only when the height model is Grid.
			if (datumPar.getHeightModel() == HighEnum.Grid.getValue()
					&& datumPar.getHGridFile().length() > 3
					&& datumPar.getHGridFile().length() != 0) {
				String szFileExt = datumPar.getHGridFile().substring(datumPar.getHGridFile().length() - 3);
				szFileExt = szFileExt.toUpperCase();
				int nIndex = 0;
				if (szFileExt.equals("ZGF")) {
					nIndex = 1;
				} else if (szFileExt.equals("GGF")) {
					nIndex = 2;
				} else if (szFileExt.equals("BIN")) {
					nIndex = 3;
				} else if (szFileExt.equals("GRD")) {
					nIndex = 4;
				}
				String szFilePath = GeoPath + File.separator
						+ datumPar.getHGridFile();
				RefObject<ZHDBINHead>pHFixGrid=new RefObject<ZHDBINHead>(datumPar.pHFixGrid);
				ZHDBINHead.ReadHGridFileHead(szFilePath, nIndex, pHFixGrid);
				datumPar.pHFixGrid=pHFixGrid.argvalue;
				datumPar.pHFixGrid.FilePath = szFilePath;
			}

			// The B and L grids always use index 4, whatever their extension, and are read through
			// the height-grid header reader.
			if (!datumPar.BGridFile.equals("") && datumPar.IsEnableBGrid != 0) {
				if (datumPar.BGridFile.length() > 3) {
					int nIndex = 4;
					String szFilePath = GeoPath + File.separator
							+ datumPar.BGridFile;
					RefObject<ZHDBINHead>pBFixGrid=new RefObject<ZHDBINHead>(datumPar.pBFixGrid);
					ZHDBINHead.ReadHGridFileHead(szFilePath, nIndex,pBFixGrid);
					datumPar.pBFixGrid=pBFixGrid.argvalue;
					datumPar.pBFixGrid.FilePath = szFilePath;
				}
			}

			if (!datumPar.LGridFile.equals("") && datumPar.IsEnableLGrid != 0) {
				if (datumPar.LGridFile.length() > 3) {
					int nIndex = 4;
					String szFilePath = GeoPath + File.separator
							+ datumPar.LGridFile;
					RefObject<ZHDBINHead>pLFixGrid=new RefObject<ZHDBINHead>(datumPar.pLFixGrid);
					ZHDBINHead.ReadHGridFileHead(szFilePath, nIndex,pLFixGrid);
					datumPar.pLFixGrid=pLFixGrid.argvalue;
					datumPar.pLFixGrid.FilePath = szFilePath;
				}
			}

			// Set only after every enabled grid header has been read without an exception.
			succeed.argvalue=true;
			tr.close();
		} catch (IOException e1) {
			succeed.argvalue = false;
		} catch (RuntimeException e2) {
			succeed.argvalue = false;
		} finally {
			// Returning from finally hands back datumPar in every case, so callers must check
			// succeed; it also discards any throwable still propagating.
			return datumPar;
		}
	}

	/*
	 * \if English *Read Datum parameters: GeoPath => *ProjPath *=>DatumName
	 * *=> *Return Succeed? *\else *读项目参数： *GeoPath =>GeoSystemPath *ProjPath
	 * *=>DatumName *=>基准名称 *Return Succeed? *\endif
	 */
	public static ZHDDatumPar ReadProjectDatumPar(String GeoPath, String ProjPath,
			String DatumName, RefObject<Boolean>succeed) {
		ZHDDatumPar datumPar=new ZHDDatumPar();
		// For example, ProjPath "/p" and DatumName "WGS" give "/p/WGS.dam".
		String szFile2 = ProjPath + File.separator + DatumName + ".dam";

		// Forced to false, so the branch below always runs.
		succeed.argvalue=false;
		if (!succeed.argvalue) {
			File t = new File(ProjPath);
			
			// Only the project directory is checked; a missing .dam file surfaces as an
			// IOException inside ReadDatumPar and sets succeed to false.
			if (t.exists()) {
				datumPar = ReadDatumPar(szFile2,succeed, GeoPath);
			} else {
				succeed.argvalue=false;
			}
		
		}
		// When the directory is missing, a default ZHDDatumPar is returned.
		return datumPar;
	}
	
	public static void GetXYGridHead(String GeoPath,RefObject<ZHDDatumPar>datumPar)
	{
		// Names shorter than three characters are skipped silently; a three-character name passes
		// and is itself taken as the extension, so "bin" gives index 3. Unlike ReadDatumPar, this
		// method checks neither the pane model nor an enable flag and does not set FilePath.
		if (datumPar.argvalue.getXYGridFile().equals("") || datumPar.argvalue.getXYGridFile().length() < 3) {
			return;
		}

		String szFile = GeoPath + File.separator + datumPar.argvalue.getXYGridFile();
		String szFileExt = datumPar.argvalue.getXYGridFile().substring(datumPar.argvalue.getXYGridFile().length() - 3);
		szFileExt = szFileExt.toUpperCase();
		int nIndex = 0;
		if (szFileExt.equals("ZGF")) {
			nIndex = 1;
		} else if (szFileExt.equals("GGF")) {
			nIndex = 2;
		} else if (szFileExt.equals("BIN")) {
			nIndex = 3;
		} else if (szFileExt.equals("GRD")) {
			nIndex = 4;
		}
		RefObject<ZHDBINHead>pXYGrid=new RefObject<ZHDBINHead>(datumPar.argvalue.pXYGrid);
		ZHDBINHead.ReadXYGridFileHead(szFile, nIndex,pXYGrid);
		datumPar.argvalue.pXYGrid=pXYGrid.argvalue;
	}
	
	public static void GetXYGrid2Head(String GeoPath,RefObject<ZHDDatumPar>datumPar)
	{
		// Reads the second plane grid header even when IsEnable2ndXYGrid is 0.
		if (datumPar.argvalue.XYGridFile2.equals("") || datumPar.argvalue.XYGridFile2.length() < 3) {
			return;
		}
		String szFile = GeoPath + File.separator + datumPar.argvalue.XYGridFile2;
		String szFileExt = datumPar.argvalue.XYGridFile2.substring(datumPar.argvalue.XYGridFile2.length() - 3);
		szFileExt = szFileExt.toUpperCase();
		int nIndex = 0;
		if (szFileExt.equals("ZGF")) {
			nIndex = 1;
		} else if (szFileExt.equals("GGF")) {
			nIndex = 2;
		} else if (szFileExt.equals("BIN")) {
			nIndex = 3;
		} else if (szFileExt.equals("GRD")) {
			nIndex = 4;
		}
		RefObject<ZHDBINHead>pXYGrid2=new RefObject<ZHDBINHead>(datumPar.argvalue.pXYGrid2);
		ZHDBINHead.ReadXYGridFileHead(szFile, nIndex,pXYGrid2);
		datumPar.argvalue.pXYGrid2=pXYGrid2.argvalue;
	}
	
	public static boolean GetHGridHead(String GeoPath,RefObject<ZHDDatumPar>datumPar)
	{
		boolean bGet=false;
		// Only an empty name is rejected; a name of one or two characters makes substring throw
		// StringIndexOutOfBoundsException.
		if(datumPar.argvalue.getHGridFile().equals(""))
			return false;
		
		String szFile = GeoPath + File.separator + datumPar.argvalue.getHGridFile();
		String szFileExt = datumPar.argvalue.getHGridFile().substring(datumPar.argvalue.getHGridFile().length() - 3);
		szFileExt = szFileExt.toUpperCase();
		int nIndex = 0;
		if (szFileExt.equals("ZGF")) {
			nIndex = 1;
		} else if (szFileExt.equals("GGF")) {
			nIndex = 2;
		} else if (szFileExt.equals("BIN")) {
			nIndex = 3;
		} else if (szFileExt.equals("GRD")) {
			nIndex = 4;
		}

		RefObject<ZHDBINHead>pHFixGrid=new RefObject<ZHDBINHead>(datumPar.argvalue.pHFixGrid);
		// The header reader's result is returned, so false also covers a failed read.
		bGet= ZHDBINHead.ReadHGridFileHead(szFile, nIndex,pHFixGrid);
		datumPar.argvalue.pHFixGrid=pHFixGrid.argvalue;
		
		return bGet;
	}

	/*
	*  @brief Read DC2 Type   File
	*  @param   DC2 Type   file [IN] filePath [IN] ZHDTempPar structure [OUT]  
	*  Datum parameters structure
	*/
	//**需要完善**//
	public static ZHDDatumPar ReadDC2Datum(String filePath, ZHDTempPar tempPar) {
		String str;
		ZHDDatumPar datum=new ZHDDatumPar() ;
		try {
			BufferedReader fs =new BufferedReader(new FileReader(filePath));
			// The first four characters of each line select the record type; a line shorter than
			// four is compared whole and matches no tag.
			while ((str = fs.readLine()) != null) {
				String head = str.length() < 4 ? str : str.substring(0, 4);
				if(head.equals("64TM")) {
					// The digit at column 4 is the projection type; any type outside 3, 4, 5, 6,
					// 10 and 19 stops reading the whole file and returns what has been parsed so
					// far.
					int projectionType = Integer.parseInt(str.substring(4, 5));
					if(projectionType != 3 && projectionType != 4 && projectionType != 5 && projectionType != 6 &&
							projectionType != 10 &&projectionType != 19)
						break;
					// Fields are 16 characters wide starting at column 5; angles are turned from
					// degrees to radians, so 30 becomes about 0.5236.
					double originLat = Double.parseDouble(str.substring(5, 21)) * Math.PI / 180.0;
					double originLon = Double.parseDouble(str.substring(21, 37)) * Math.PI / 180.0;
					double Scale = Double.parseDouble(str.substring(37, 53));
					double FalseNorth = Double.parseDouble(str.substring(53, 69));
					double FalseEast = Double.parseDouble(str.substring(69, 85));
					double H0 = Double.parseDouble(str.substring(85, 101));
					// Scale is read again from columns 101 to 117, replacing the value from
					// columns 37 to 53.
					Scale = Double.parseDouble(str.substring(101, 117));
					double B1 = Double.parseDouble(str.substring(117, 133))* Math.PI / 180.0;
					double B2 = Double.parseDouble(str.substring(133, 149))* Math.PI / 180.0;
					switch(projectionType) {
					case 3:datum.setProjModel(ProjectionEnum.UTM.getValue());break;
					case 4:datum.setProjModel(ProjectionEnum.Mecator.getValue());break;
					case 5:datum.setProjModel(ProjectionEnum.Lambert_1CCP.getValue());break;
					case 6:datum.setProjModel(ProjectionEnum.Lambert_2CCP.getValue());break;
					case 10:datum.setProjModel(ProjectionEnum.Oblique_Stereo.getValue());break;
					case 19:datum.setProjModel(ProjectionEnum.Double_Stereographic.getValue());break;
					default:break;
					}
					datum.PPs.setEF(FalseEast);
					datum.PPs.setNF(FalseNorth);
					datum.PPs.setB1(B1);
					datum.PPs.setB2(B2);
					datum.PPs.setKo(Scale);
					datum.PPs.setPH(H0);
					// The origin latitude is stored as both Bc and Bo.
					datum.PPs.setBc(originLat);
					datum.PPs.setBo(originLat);
					datum.PPs.setLo(originLon);
					
				}else if(head.equals("C8TM")) {
					
				}else if(head.equals("65TM")) {
					// Semi-major axis and flattening are matched exactly against
					// tempPar.pEllipser; the first exact match sets the local ellipsoid index, and
					// with no match it stays unchanged. tempPar.pEllipser must not be null.
					double a = Double.parseDouble(str.substring(4, 20));
					double f = Double.parseDouble(str.substring(20, 36));
					int idx = -1;
					for (int i = 0; i < tempPar.pEllipser.length; i++)
						if(tempPar.pEllipser[i].getA() == a && (tempPar.pEllipser[i].getF() -  f)==0) {
							idx = i;	
							break;
						}						
					if(idx!=-1)	
						datum.setLocalEllips(idx);
				}else if(head.equals("49TM")) {
					// Type 1 selects no conversion and type 2 selects Bursa; any other type leaves
					// the model as it was, but the seven parameters are still stored.
					int EllType = Integer.parseInt(str.substring(4, 5));
					if(EllType == 1)
						datum.setConvertModel(ConvertEnum.None.getValue());
					else if(EllType == 2)
						datum.setConvertModel(ConvertEnum.Bursa.getValue());
					// Rotations are multiplied by 3600, so 0.001 becomes 3.6.
					double dWx = Double.parseDouble(str.substring(37, 53)) * 3600;
					double dWy = Double.parseDouble(str.substring(53, 69)) * 3600;
					double dWz = Double.parseDouble(str.substring(69, 85)) * 3600;
					double dDx = Double.parseDouble(str.substring(85, 101));
					double dDy = Double.parseDouble(str.substring(101, 117));
					double dDz = Double.parseDouble(str.substring(117, 133));
					// Stored as parts per million of the scale difference: 1.000002 gives 2.
					double dK = (Double.parseDouble(str.substring(133, 149)) - 1 ) * 1000000;
					datum.SPs.setDX(dDx);datum.SPs.setDY(dDy);datum.SPs.setDZ(dDz);
					datum.SPs.setsWX(dWx);datum.SPs.setsWY(dWy);datum.SPs.setsWZ(dWz);
					datum.SPs.setK(dK);
				}else if(head.equals("50TM")) {
					// A 50TM record switches the pane model to TGO; the rotation angle is turned
					// into radians.
					double N0 =Double.parseDouble(str.substring(4, 20));
					double E0 = Double.parseDouble(str.substring(20, 36));
					double Dx = Double.parseDouble(str.substring(36, 52));
					double Dy = Double.parseDouble(str.substring(52, 68));
					double dT = Double.parseDouble(str.substring(68, 84)) * Math.PI / 180.0;
					double K = Double.parseDouble(str.substring(84, 100));
					datum.setPaneModel(PaneEnum.TGO.getValue());
					datum.TFPs.setDX(Dx);
					datum.TFPs.setDY(Dy);
					datum.TFPs.setK(K);
					datum.TFPs.setT(dT);
					datum.TFPs.setX0(N0);datum.TFPs.setY0(E0);
				}else if(head.equals("81TM")) {
					// Only height type 1 is parsed; Kb and Kl are multiplied by 1000000, so
					// 0.0000015 becomes 1.5.
					int heightType = Integer.parseInt(str.substring(4, 5));
					if(heightType == 1) {
						double dB0 = Double.parseDouble(str.substring(5, 21));
						double dL0 = Double.parseDouble(str.substring(21, 37));
						double dH0 = Double.parseDouble(str.substring(37, 53));
						double dKb = Double.parseDouble(str.substring(53, 69)) * 1000000;
						double dKl = Double.parseDouble(str.substring(69, 85)) * 1000000;
						datum.setHeightModel(HighEnum.TGO.getValue());
						datum.THPs.setE0(dL0);datum.THPs.setN0(dB0);datum.THPs.setH0(dH0);
						datum.THPs.setKb(dKb);datum.THPs.setKl(dKl);
					}
				}				
			}
			fs.close();
			// Number and substring errors are not caught and reach the caller; only an IOException
			// is reported, by returning null.
			return datum;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}
	}
	
	public static ZHDEllipser[] ReadEllipses(String szEllipseFile,Boolean bChinese)
	{
		try
		{
			ArrayList<ZHDEllipser> ellipsoidsList=new ArrayList<ZHDEllipser>();
			BufferedReader sr=new BufferedReader(new FileReader(szEllipseFile));
		    try
		    {
		    	String temp;
		    	// skip the header line
		    	temp=sr.readLine();
		    	
		        while ((temp = sr.readLine()) != null)
		        {	
		        	// Holds up to five comma-separated fields; slots that are not filled stay
		        	// null.
		        	String szArray[]=new String[5];
		        	int nLength = temp.length();
                    int jj = 0;
                    int nLock = 0;

                    // Scanning starts at index 1, so a comma in the first position is not treated
                    // as a separator. A field is stored only when a comma follows it, because
                    // readLine strips line endings; "a,b,1,2," gives a, b, 1 and 2, while
                    // "a,b,1,2" leaves the flattening slot null, which parses to 0.
                    for (int ii = 1; ii < nLength; ii++)
                    {
                        if (temp.charAt(ii)==',' || temp.charAt(ii)=='\r')
                        {
                            if (jj >= szArray.length) //参数个数要从Ini文件导入！
                                break;
                            szArray[jj++] = temp.substring(nLock, ii);
                            nLock = ii+1;
                        }
                    }
                    
                    ZHDEllipser  tempellpsoid = new ZHDEllipser();
                    
                    // bChinese selects the name from column 0 or column 1; a line without commas
                    // leaves that slot null, and the resulting NullPointerException is not caught
                    // here.
                    if(bChinese)
                    {
                    	tempellpsoid.setName(szArray[0].trim());
                    }
                    else
                    {
                    	tempellpsoid.setName(szArray[1].trim());
                    }
                    
                    // Missing or malformed values become 0 through MyDoubleParse.
                    tempellpsoid.setA(MyDoubleParse(szArray[2]));
                    tempellpsoid.setF(MyDoubleParse(szArray[3]));
                    ellipsoidsList.add(tempellpsoid);
		        }
		    }
		    finally
		    {
		    	sr.close();
		    }
		    
	        // Copies name, A and F into fresh objects in an array whose order matches the file
	        // rows; ReadDC2Datum's ellipsoid index refers to this order.
	        ZHDEllipser pEllipser[] = new ZHDEllipser[ellipsoidsList.size()];
	        for (int i = 0; i < pEllipser.length; i++)
	        {
	            pEllipser[i] = new ZHDEllipser();
	            pEllipser[i].setName(ellipsoidsList.get(i).getName());
	            pEllipser[i].setA(ellipsoidsList.get(i).getA());
	            pEllipser[i].setF(ellipsoidsList.get(i).getF());
	        }
	        
	        return pEllipser;	
		}
		catch (IOException e) 
		{
			 e.printStackTrace();
			 // A missing or unreadable file gives null rather than an empty array.
			 return null;
		}
		
	}
}
