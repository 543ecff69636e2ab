package com.evnonia.plink.content;

public class Video {
}
