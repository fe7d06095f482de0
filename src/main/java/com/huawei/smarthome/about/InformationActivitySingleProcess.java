package com.huawei.smarthome.about;

/**
 * InformationActivity variant for the single process case
 */
public class InformationActivitySingleProcess extends InformationActivity
{
}
