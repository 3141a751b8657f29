/*
 * Process-wide mutable state that activities read and write directly through public static fields,
 * with no methods, no locking and no encapsulation. Each value lives as long as the class stays
 * loaded in the app process, so a screen sees whatever an earlier screen last stored. Scalar
 * values are mostly Strings, flags included, so readers compare text rather than booleans or
 * numbers. Fixed-length float and String arrays hold chart series that are filled slot by slot.
 * The ArrayLists are shared instances that callers mutate in place.
 */
package com.aa.network.ips;

import java.util.ArrayList;

public class session {

     public static String EmpId = "";
     public static String WorkId = "";
     public static String UserAccount = "";
     /**
      * Flag kept as the text "True" rather than a boolean, so checks must compare strings, not use
      * ==.
      */
     public static String GThaiVersion = "True";
    public static  String Production_Name = "";

    /**
     * Starts as the text "0", so readers compare against string values.
     */
    public static String IsUpdateData = "0";
    public static String Chanel_Id = "";
    public static String Chanel_Name = "";
    /**
     * Numeric default held as a String; a reader that needs a number must parse it.
     */
    public static String Chanel_Balance = "100";



    public static String Service_Type = "";
    /**
     * These three arrays are indexed together, one slot per chart item, with 8 slots each; writing
     * past index 7 throws ArrayIndexOutOfBoundsException.
     */
    public static String[] ChartID = new String[8];
    public static String[] ChartName = new String[8];
    public static float[] ChartValue = new float[8];

    public static String Notification_Alert = "";
    public static String Notification_Alert_Paper = "";




    public static String WoodChip_Chanel_Weightnet = "";
    public static String WoodChip_Chanel_Name = "";
     public static String WoodChip_Chanel_Id = "";

     public static String WoodChip_SubChanel_Weightnet = "";
     public static String WoodChip_SubChanel_Name = "";
     public static String WoodChip_SubChanel_Id = "";

    public static String Wood_Site = "";
    public static String Wood_Url = "";
    public static String Wood_Recieve_Name = "";
    public static String Wood_Chart_Name = "";

    public static String WoodChip_Site = "";
    public static String WoodChip_Url = "";
    public static String WoodChip_Recieve_Name = "";
    public static String WoodChip_Chart_Name = "";

    public static String Yield_type = "";
    public static String Yield_Site = "";
    public static String Yield_Url = "";
    public static String Yield_Recieve_Name = "";
    public static String Yield_Chart_Name = "";

    public static String TransportIn_Site = "";
    public static String TransportIn_Url = "";
    public static String TransportIn_Recieve_Name = "";
    public static String TransportIn_Chart_Name = "";

    public static String Power_Site = "";
    public static String Power_Url = "";
    public static String Power_Recieve_Name = "";
    public static String Power_Chart_Name = "";


    /**
     * The name array and the six value arrays share the same 7 indices, one series per value
     * array.
     */
    public static String[] ChartLogisticName = new String[7];
    public static float[] ChartLogisticValue = new float[7];
    public static float[] ChartLogisticValue2 = new float[7];
    public static float[] ChartLogisticValue3 = new float[7];
    public static float[] ChartLogisticValue4 = new float[7];
    public static float[] ChartLogisticValue5 = new float[7];
    public static float[] ChartLogisticValue6 = new float[7];

    /**
     * Yearly counterpart of the arrays above, with 12 slots per series.
     */
    public static String[] ChartLogisticNameYear = new String[12];
    public static float[] ChartLogisticValueYear = new float[12];
    public static float[] ChartLogisticValueYear2 = new float[12];
    public static float[] ChartLogisticValueYear3 = new float[12];
    public static float[] ChartLogisticValueYear4 = new float[12];
    public static float[] ChartLogisticValueYear5 = new float[12];
    public static float[] ChartLogisticValueYear6 = new float[12];

    /**
     * Ten scratch series of 30 slots each; a float array defaults every slot to 0f until written.
     */
    public static float[] Tmp_yData1 = new float[30];
    public static float[] Tmp_yData2 = new float[30];
    public static float[] Tmp_yData3 = new float[30];
    public static float[] Tmp_yData4 = new float[30];
    public static float[] Tmp_yData5 = new float[30];
    public static float[] Tmp_yData6 = new float[30];
    public static float[] Tmp_yData7 = new float[30];
    public static float[] Tmp_yData8 = new float[30];
    public static float[] Tmp_yData9 = new float[30];
    public static float[] Tmp_yData10 = new float[30];




    public static String lang = "";

    public static String ZoomLiveRoomId = "";
    public static String ZoomLiveRoomName = "";
    public static String ZoomLiveRoomType = "";

    public static String ExportMonthId = "";
    public static String ExportYearId = "";

    public static String FullImageCamera = "";
    public static String LogisticStatusName = "";

    public static String DestinationMainId = "";
    public static String DestinationSubIdMain = "";
    public static String DestinationSubIdDown = "";

    public static String LogisticKpiValue = "";


    /**
     * Each data list is paired with a String list of the same prefix; code that reads both by one
     * index must keep them the same length and in the same order.
     */
    public static ArrayList<MenuListItem> DestinationMainData = new ArrayList<MenuListItem>();
    public static ArrayList<String> DestinationMainDataShow = new ArrayList<String>();

    public static ArrayList<MenuListItem> DestinationMainDataBoat = new ArrayList<MenuListItem>();
    public static ArrayList<String> DestinationMainDataShowBoat = new ArrayList<String>();

    public static ArrayList<MenuListItem> DestinationMainDataToon = new ArrayList<MenuListItem>();
    public static ArrayList<String> DestinationMainDataShowToon = new ArrayList<String>();
    /**
     * Date bounds stored as text; the parsing format is left to the code that reads them.
     */
    public static String StartDateStr = "";
    public static String EndDateStr = "";

    public static String LogisticReportType = "";
    public static String AIReportGStr = "";
    public static String AIReportGroupName = "";
    public static String AIReportDay = "";
    public static String AIReportTime = "";
    public static String AIReportItemName1 = "";
    public static String AIReportItemStatus1 = "";
    public static String AIReportItemProduct1 = "";

    public static String CurrentNextValue = "";
    public static String YearMonth_Str = "";

    public static String MarineGroupType = "";
    public static String HARDBORD_MODE = "";

    public static String OndutySite = "";
}
