# register_inputs: the pre-registration form
size 320 480
RadioButton rbr 170 8 140 40 checked=true text=حقیقی
RadioButton rbl 10 8 140 40 text=حقوقی
Label lblname 220 56 95 44 text=نام:
EditText txtname 10 56 205 44
Label lblfamil 220 104 95 44 text=نام خانوادگی:
EditText txtfamil 10 104 205 44
EditText txtcodemelli 10 152 300 44 hint=کد ملی
EditText txtmobile 10 200 300 44 hint=شماره موبایل
Label lblgps 10 248 200 40
Label lblaccuracy 220 248 90 40
Label lblrealuser 170 296 140 44 textsize=18
Label lblcaptcha 100 296 65 44 textcolor=#FF0000FF text=سوال جدید
EditText txtrealuser 10 296 85 44 hint=پاسخ
Button btn_sabt 170 350 140 50 text=ثبت
Button btn_cancel 10 350 140 50 text=انصراف
