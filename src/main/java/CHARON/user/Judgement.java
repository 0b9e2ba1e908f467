package CHARON.user;

public class Judgement
{

	static public boolean T1min(double t){
		// Truncation toward zero makes this true for the whole interval [60, 61), and also for
		// (-1, 1).
		int time = (int)t;
		if((time%60)==0)
			return true;
		else return false;
	}

	
	static public boolean T5sec(double t){
		// True for any t whose integer part is a multiple of 5, e.g. 10.9.
		int time = (int)t;
		if((time%5)==0)
			return true;
		else return false;
	}

	static public boolean validRange(double bpValue){
		// Both bounds inclusive.
		if((bpValue >= 40)&&(bpValue <=150))
			return true;
		else return false;
	}
	
	
	//minuteSlope: Decide slow increase or descrease for next 1 minutes.
	//Simulated randomly: true with a probability of about 90%.
	static public boolean minuteSlope(){
		{
			double x = Math.random();

			if(x>0.1)

					return true;
			else return false;
		}
	}

	
}
