package com.huawei.smarthome.about;

/**
 * InformationActivity variant for the multiple process case
 */
public class InformationActivityMultipleProcess extends InformationActivity
{
}
