/*
 * Empty class with only a no-argument constructor; it holds no state.
 */
package com.dalsalio.dalsalio;

class Placeholder
{

	Placeholder ()
	{

	}
}
