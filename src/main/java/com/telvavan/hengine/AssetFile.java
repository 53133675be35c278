package com.telvavan.hengine;

/**
 * The byte range of one asset inside the package file, for readers that open the package directly.
 */
class AssetFile 
{
	//The offset in to the file to read from
	int offset;
	//The number of bytes to read from the file
	int numBytes;
}
