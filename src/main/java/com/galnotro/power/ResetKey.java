package com.galnotro.power;

//--------------------------------------------------------------------------------------
/**
* This interface represents device reset keys.
* <p>
*/
//--------------------------------------------------------------------------------------
public
interface ResetKey
{
    /**
    * Boost reset key.
    */
	public static final int BOOSTRESETKEY = 1;
	
    /**
    * Cold reset key.
    */
	public static final int COLDRESETKEY = 2;
	
    /**
    * Warm reset key.
    */
	public static final int WARMRESETKEY = 3;
}
