package com.evnonia.plink.content.response;

public class DeviceRes {
}
