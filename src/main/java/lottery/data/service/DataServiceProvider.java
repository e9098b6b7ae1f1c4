/*
 * Eagerly built singleton whose createDataService returns a new LotteryDataService on every call.
 */
package lottery.data.service;

public final class DataServiceProvider 
{
	
	private static DataServiceProvider instance = new DataServiceProvider();
	
	private DataServiceProvider() {
	}
	
	public static DataServiceProvider getInstance()
	{
		return instance;
	}
	
	public LotteryDataService createDataService() 
	{
		return new LotteryDataService();
	}

}
